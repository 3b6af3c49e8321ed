/*
 * For any broadcast routed to it, reschedules the repeating alarm through
 * AlarmScheduler.startService. A ParseException is only printed, so onReceive returns normally.
 */
package com.games.GuessThePicture.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;

public class BootReceiver extends BroadcastReceiver {

	 @Override
	 public void onReceive(Context context, Intent intent) 
	 {
		try {
			AlarmScheduler.startService(context);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	 }
}
