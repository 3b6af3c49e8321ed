/*
 * Builds and posts status-bar notifications. One overload supplies defaults and a MainActivity
 * intent, and the other assembles and posts the notification.
 */
package com.games.GuessThePicture.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.games.GuessThePicture.MainActivity;
import com.games.GuessThePicture.R;

public class NotificationCreator {

	/**
	 * Uses the launcher icon and a random id from 0 to 999. That id is also the PendingIntent
	 * request code, so FLAG_UPDATE_CURRENT only overwrites the extras of a pending intent with the
	 * same id.
	 */
	public static void create(Context appContext, String title, String message) {
		
		int notification_id = (int) (Math.random() * 1000);
		Intent notificationIntent;
		
		notificationIntent = new Intent(appContext, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		create(
				appContext, 
				R.drawable.ic_launcher,
				notification_id,
				title, 
				message,
				PendingIntent.getActivity(appContext,
						notification_id, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));	
	}
	
	/**
	 * Posting with an id already on screen replaces that notification. The lights are yellow, 1 ms
	 * on and 2 ms off. With auto-cancel, a tap removes the notification. The builder's older
	 * getNotification method produces the result.
	 */
	public static void create(Context appContext, int icon, int notification_id, String title, String message, PendingIntent intent)
	{		
		NotificationManager notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		Notification notification = new NotificationCompat.Builder(appContext)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(intent)
				.setSmallIcon(icon)
				.setLights(Color.YELLOW, 1, 2)
				.setAutoCancel(true)
				.setSound(alarmSound)
				.getNotification();
		notificationManager.notify(notification_id, notification);
	}

}
