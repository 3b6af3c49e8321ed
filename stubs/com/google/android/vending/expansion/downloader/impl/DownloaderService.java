/*
 * Stand-in for the Play expansion-file download service. Its licence check goes to a licence-server
 * stand-in that always refuses, so nothing is downloaded: it records that the download is not
 * licensed and schedules its retry alarm at the app's receiver.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

public abstract class DownloaderService extends IntentService {

	public static final String PREFERENCES = "DownloaderService";
	public static final String IS_LICENSED = "IsLicensed";
	private static final long RETRY_DELAY = 60 * 60 * 1000;

	public DownloaderService() {
		super("DownloaderService");
	}

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean isLicensed = checkLicence(getPublicKey(), getSALT());
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(IS_LICENSED, isLicensed).commit();
		if (!isLicensed)
			scheduleRetry();
	}

	/** The licence server can't be reached from here: it always refuses. */
	private boolean checkLicence(String publicKey, byte[] salt) {
		return false;
	}

	private void scheduleRetry() {
		Intent intent = new Intent();
		intent.setClassName(this, getAlarmReceiverClassName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RETRY_DELAY, pendingIntent);
	}
}
