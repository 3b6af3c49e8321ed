package com.games.GuessThePicture.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.common.Helper;
import com.games.GuessThePicture.common.SharedPreferenceManager;
import com.libs.common.CommonHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AdvertisingKillAntsChecker {
	/**
	 * Minutes: 60*12 = 720, which is half a day.
	 */
	final int Checker_INTERVAL = 60*12;
	
	private Context _appContext;
	
	final String packageName = "com.games.ants";
	
	public AdvertisingKillAntsChecker(Context appContext)
	{
		_appContext = appContext;		
	}
	
	/**
	 * Same flow as the other advertising checker but with its own preference keys, so the two
	 * schedules never interfere. The first call only stores now + 12 hours.
	 */
	public void check() throws ParseException
	{
		// don't show the advertising message again 
		// if already installed
		// or showed previously
		if (Helper.appInstalledOrNot(_appContext, packageName) ||
			SharedPreferenceManager.getBooleanKey(_appContext, "AdvertisingAntsIsShow", false))
			return;
		
		// get the last alarm date from shared preferences
		String AlarmDateAsString = SharedPreferenceManager.getKey(_appContext, "AdvertisingCheckerDate", null);
		Date CheckerDate;
		// if not exist, set the new alarm interval time
		if (AlarmDateAsString == null)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, Checker_INTERVAL);
			CheckerDate = cal.getTime();
			// save to shared preferences
			
			SharedPreferenceManager.setKey(_appContext, "AdvertisingCheckerDate", 
					CommonHelper.getDateAsString(CheckerDate,"yyyy-MM-dd'T'HH:mm:ss"));
		}
		else
		{
			// convert from string to time
			CheckerDate = CommonHelper.getDate(AlarmDateAsString,"yyyy-MM-dd'T'HH:mm:ss");

		}
				
		// get the current time
		Calendar calendar = Calendar.getInstance();
		Date CurrentDate = calendar.getTime();

		// compare checker date to current date
		Long timeGap = CurrentDate.getTime() - CheckerDate.getTime();						
		if (timeGap  > 0)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, Checker_INTERVAL);
			CheckerDate = cal.getTime();
			// update to shared preferences
			SharedPreferenceManager.setKey(_appContext, "AdvertisingCheckerDate", 
					CommonHelper.getDateAsString(CheckerDate,"yyyy-MM-dd'T'HH:mm:ss"));
			
			// show advertising notification message
			sendNotification();
			
			// Written after the notification is sent, so if sending throws, the flag stays unset
			// and the next retry waits for the date already advanced.
			SharedPreferenceManager.setBooleanKey(_appContext, "AdvertisingAntsIsShow", true);						
		}
				
	}
	
	private void sendNotification()
	{
		// The random id, 0 to 999, doubles as the request code; a collision replaces an existing
		// notification.
		int notification_id = (int) (Math.random() * 1000);
		Intent notificationIntent;
		notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
		NotificationCreator.create(_appContext, 
				R.drawable.ic_kill_ants, 
				notification_id, 
				_appContext.getString(R.string.kill_ants_name), 
				_appContext.getString(R.string.kill_ants_desc), 
				PendingIntent.getActivity(_appContext, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
