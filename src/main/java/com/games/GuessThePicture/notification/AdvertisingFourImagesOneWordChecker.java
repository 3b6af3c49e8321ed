/*
 * Posts one notification linking to another app's store page, at most once, after a one-day wait.
 * check() returns early if that package is installed or the shown flag is set. Otherwise it loads
 * or creates the stored due date, and once that date has passed it moves the date forward, calls
 * sendNotification, and then sets the shown flag. The two preference keys carry this state between
 * calls.
 */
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

public class AdvertisingFourImagesOneWordChecker {
	/**
	 * Interval in minutes for Calendar.MINUTE: 60*24 = 1440, which is one day.
	 */
	final int Checker_INTERVAL = 60*24;
	
	private Context _appContext;
	
	/**
	 * Used both for the installed check and for the store link in sendNotification.
	 */
	final String packageName = "com.games.FourImagesOneWord";
	
	public AdvertisingFourImagesOneWordChecker(Context appContext)
	{
		_appContext = appContext;		
	}
	
	public void check() throws ParseException
	{
		// don't show the advertising message again 
		// if already installed
		// or showed previously
		if (Helper.appInstalledOrNot(_appContext, packageName) ||
			SharedPreferenceManager.getBooleanKey(_appContext, "FourImagesOneWordIsShow", false))
			return;
		
		// get the last alarm date from shared preferences
		String AlarmDateAsString = SharedPreferenceManager.getKey(_appContext, "FourImagesOneWordDate", null);
		// Example: a first call at 10:00 stores 10:00 on the next day. That call shows nothing,
		// and a call at 10:05 on that next day shows the notification.
		Date CheckerDate;
		// if not exist, set the new alarm interval time
		if (AlarmDateAsString == null)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, Checker_INTERVAL);
			CheckerDate = cal.getTime();
			// save to shared preferences
			
			SharedPreferenceManager.setKey(_appContext, "FourImagesOneWordDate", 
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
		// Strictly positive only when the stored time is in the past, so the call that first
		// creates the date never shows the notification.
		if (timeGap  > 0)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, Checker_INTERVAL);
			CheckerDate = cal.getTime();
			// update to shared preferences
			SharedPreferenceManager.setKey(_appContext, "FourImagesOneWordDate", 
					CommonHelper.getDateAsString(CheckerDate,"yyyy-MM-dd'T'HH:mm:ss"));
			
			// show advertising notification message
			sendNotification();
			
			// Set after the notification is posted; every later check() then stops at the early
			// return, so the store date is never read again.
			SharedPreferenceManager.setBooleanKey(_appContext, "FourImagesOneWordIsShow", true);						
		}
				
	}
	
	private void sendNotification()
	{
		// Random id from 0 to 999. It serves both as the notification id and as the PendingIntent
		// request code, so a collision with another notification's id replaces that notification.
		int notification_id = (int) (Math.random() * 1000);
		Intent notificationIntent;
		notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
		NotificationCreator.create(_appContext, 
				R.drawable.ic_four_images_one_word, 
				notification_id, 
				_appContext.getString(R.string.four_Images_one_word_name), 
				_appContext.getString(R.string.four_Images_one_word_desc), 
				PendingIntent.getActivity(_appContext, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
