package com.games.GuessThePicture.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.games.GuessThePicture.common.SharedPreferenceManager;
import com.libs.common.CommonHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AlarmScheduler {

	public static final int ALARM_INTERVAL = 60;
	
	/**
	 * Cancels first so repeated calls never stack alarms. A past stored date moves to now + 60
	 * minutes; a future one is kept. With no stored date, now is saved, but it is usually past by
	 * the comparison, so the alarm also starts 60 minutes ahead.
	 */
	public static void start(Context appContext) throws ParseException
	{
		// cancel any scheduled alarm first
		stop(appContext);
		
		// get the last alarm date from shared preferences
		
		String AlarmDateAsString = SharedPreferenceManager.getKey(appContext, "AlarmDate", null);
		Date AlarmDate;
		// if not exist, use the current time
		if (AlarmDateAsString == null)
		{
			Calendar cal = Calendar.getInstance();
			AlarmDate = cal.getTime();
			// save to shared preferences
			SharedPreferenceManager.setKey(appContext, "AlarmDate", 
					CommonHelper.getDateAsString(AlarmDate,"yyyy-MM-dd'T'HH:mm:ss"));
		}
		else
		{
			// convert from string to time
			AlarmDate = CommonHelper.getDate(AlarmDateAsString,"yyyy-MM-dd'T'HH:mm:ss");

		}
		
		// get the current time
		Calendar calendar = Calendar.getInstance();
		Date CurrentDate = calendar.getTime();

		// compare alarm date to current date
		Long timeGap = CurrentDate.getTime() - AlarmDate.getTime();						
		if (timeGap  > 0)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, ALARM_INTERVAL);
			AlarmDate = cal.getTime();
			// update to shared preferences
			SharedPreferenceManager.setKey(appContext, "AlarmDate", 
					CommonHelper.getDateAsString(AlarmDate,"yyyy-MM-dd'T'HH:mm:ss"));
		}
		
		Calendar AlarmCalendar = Calendar.getInstance();
		AlarmCalendar.setTime(AlarmDate);
		
		// send broadcast to schedule alarm
		Intent intent = new Intent(appContext, AlarmReceiver.class);
		// Request code 0 and the same explicit intent make this match the PendingIntent built in
		// stop(), which lets cancel() remove it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		// Repeats hourly. This equals ALARM_INTERVAL only by value; changing one does not change
		// the other.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, AlarmCalendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
	}
	
	public static void stop(Context appContext)
	{
		
		Intent intent = new Intent(appContext, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		
		// cancel the exist alarm
		try
		{
			// Any exception from cancel is swallowed so that start() can continue.
			alarmManager.cancel(pendingIntent);
		}
		catch (Exception e)
		{
			
		}
	}
	
	public static void startService(Context context) throws ParseException 
	{
		AlarmScheduler.start(context);
	}
}
