/*
 * Robolectric tests of the reminder checks and the expansion-file download. Checkers keep next-run
 * dates as strings in shared preferences; the tests backdate them to make a check due, run it
 * through WakeLockIntentService or directly, then compare the StatusManager score and the count of
 * posted notifications. Alarms are inspected and fired through the shadow AlarmManager.
 */
package com.games.GuessThePicture.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.games.GuessThePicture.SplashActivity;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.common.SharedPreferenceManager;
import com.games.GuessThePicture.downloader.DownloaderAlarmReceiver;
import com.games.GuessThePicture.downloader.ExpansionDownloaderService;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.libs.common.CommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String[] CHECKER_DATES = {"ScoreCheckerDate", "AdvertisingCheckerDate", "FourImagesOneWordDate"};

	private final Application app = RuntimeEnvironment.getApplication();
	private final StatusManager status = StatusManager.getInstance(app);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	/**
	 * Stores now plus fromNow in FORMAT, which drops milliseconds; -1000 puts the date one second
	 * in the past, making that check due.
	 */
	private void setDate(String key, long fromNow) {
		SharedPreferenceManager.setKey(app, key, CommonHelper.getDateAsString(new Date(System.currentTimeMillis() + fromNow), FORMAT));
	}

	/**
	 * Milliseconds until the stored date; seconds-only storage can make it up to a second short,
	 * which the 7199-minute bound below leaves room for (7200 minutes is five days).
	 */
	private long dateFromNow(String key) throws Exception {
		return CommonHelper.getDate(SharedPreferenceManager.getKey(app, key, null), FORMAT).getTime() - System.currentTimeMillis();
	}

	/**
	 * Idling the main looper first lets queued broadcast and alarm work start its service; each
	 * call takes the next service off the shadow's queue.
	 */
	private String startedService() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService().getComponent().getClassName();
	}

	@Test
	public void hourlyAlarmRunsTheChecksOnce() {
		// The boot broadcast must leave an hourly repeating alarm: 60 * 60 * 1000 = 3,600,000 ms.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
		alarms.fireAlarm(alarm);
		assertEquals(WakeLockIntentService.class.getName(), startedService());

		// With every date due, one run of the service raises the score from 100 to 700 and leaves
		// three notifications.
		status.setCurrentScore(100);
		for (String key : CHECKER_DATES)
			setDate(key, -1000);
		Robolectric.buildIntentService(WakeLockIntentService.class).create().handleIntent();
		assertEquals(700, status.getCurrentScore());
		assertEquals(3, notifications());

		for (String key : CHECKER_DATES)
			setDate(key, -1000);
		status.setCurrentScore(700);
		Robolectric.buildIntentService(WakeLockIntentService.class).create().handleIntent();
		assertEquals(700, status.getCurrentScore());
		assertEquals(3, notifications());
	}

	@Test
	public void installedGameGetsNoAdvert() throws Exception {
		PackageInfo ants = new PackageInfo();
		// An installed package with this name must stop the due advertising check from posting
		// anything.
		ants.packageName = "com.games.ants";
		shadowOf(app.getPackageManager()).installPackage(ants);
		setDate("AdvertisingCheckerDate", -1000);
		new AdvertisingKillAntsChecker(app).check();
		assertEquals(0, notifications());
	}

	@Test
	public void checkerDatesScheduleFirstThenFireOnceAndMoveOn() throws Exception {
		status.setCurrentScore(100);
		ScoreChecker checker = new ScoreChecker(app);
		// With no stored date, the first check only schedules the next one, leaving the score at
		// 100.
		checker.check();
		assertEquals(100, status.getCurrentScore());
		assertTrue(dateFromNow("ScoreCheckerDate") > 7199L * 60 * 1000);

		setDate("ScoreCheckerDate", -1000);
		checker.check();
		assertEquals(700, status.getCurrentScore());
		assertTrue(dateFromNow("ScoreCheckerDate") > 7199L * 60 * 1000);

		// The date is now in the future, so this check changes nothing, and one notification is
		// expected across all three checks.
		status.setCurrentScore(100);
		checker.check();
		assertEquals(100, status.getCurrentScore());
		assertEquals(1, notifications());
	}

	@Test
	public void expansionDownloadIsRefusedAndRetried() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(ExpansionDownloaderService.class.getName(), startedService());

		Robolectric.buildIntentService(ExpansionDownloaderService.class).create().handleIntent();
		// getBoolean defaults to true here, so the assert fails if the service never wrote the
		// flag.
		assertFalse(app.getSharedPreferences(DownloaderService.PREFERENCES, 0).getBoolean(DownloaderService.IS_LICENSED, true));
		ShadowAlarmManager.ScheduledAlarm retry = alarms.peekNextScheduledAlarm();
		assertEquals(DownloaderAlarmReceiver.class.getName(), shadowOf(retry.operation).getSavedIntent().getComponent().getClassName());

		// Firing the retry reaches the receiver, which must start the download service again.
		alarms.fireAlarm(retry);
		assertEquals(ExpansionDownloaderService.class.getName(), startedService());
	}
}
