package com.games.GuessThePicture.notification;

import android.content.Context;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.common.SharedPreferenceManager;
import com.libs.common.CommonHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ScoreChecker {
	/**
	 * Minutes: 7200 is 5 days.
	 */
	final int Checker_INTERVAL = 7200;
	
	private Context _appContext;
	
	public ScoreChecker(Context appContext)
	{
		_appContext = appContext;		
	}
	
	public void check() throws ParseException
	{
		// get the last alarm date from shared preferences
		String AlarmDateAsString = SharedPreferenceManager.getKey(_appContext, "ScoreCheckerDate", null);
		Date CheckerDate;
		// if not exist, set the new alarm interval time
		if (AlarmDateAsString == null)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, Checker_INTERVAL);
			CheckerDate = cal.getTime();
			// save to shared preferences
			
			SharedPreferenceManager.setKey(_appContext, "ScoreCheckerDate", 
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
		// When due, the next check moves 5 days ahead whether or not the score is raised. The
		// first call only schedules.
		if (timeGap  > 0)
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, Checker_INTERVAL);
			CheckerDate = cal.getTime();
			// update to shared preferences
			SharedPreferenceManager.setKey(_appContext, "ScoreCheckerDate", 
					CommonHelper.getDateAsString(CheckerDate,"yyyy-MM-dd'T'HH:mm:ss"));
			
			// show notification message to update score
			if (StatusManager.getInstance(_appContext).getCurrentScore() < 350)
			{
				// Only scores below 350 get 600 added, for example 100 becomes 700, and only then
				// is the notification sent.
				StatusManager.getInstance(_appContext)
					.setCurrentScore(
							StatusManager.getInstance(_appContext).getCurrentScore() + 600);	
				
				sendNotification();
			}
		}
				
	}
	
	private void sendNotification()
	{
		NotificationCreator.create(
				_appContext, 
				_appContext.getString(R.string.app_name), 
				_appContext.getString(R.string.HelpAddScore));
	}
}
