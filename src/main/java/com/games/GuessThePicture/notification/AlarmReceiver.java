package com.games.GuessThePicture.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the hourly alarm that AlarmScheduler sets and starts the checks.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		WakeLockIntentService.startService(context, new Intent(context, WakeLockIntentService.class));
	}
}
