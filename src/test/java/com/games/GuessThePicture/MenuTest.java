/*
 * Robolectric tests of the main menu and the splash screen. They cover what the menu shows and
 * schedules on start, where each button leads, how the purchase setting hides buttons, the speaker
 * toggle, and a blinking lamp that stops once its menu is destroyed. Private SettingsManager and
 * SoundManager fields are reached by reflection to set or observe state the public API does not
 * expose. Other suites use startMenu to get a settled menu.
 */
package com.games.GuessThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;

import com.games.GuessThePicture.bll.SettingsManager;
import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.dialogs.BuyScoreDialog;
import com.games.GuessThePicture.dialogs.ExtraScoreDialog;
import com.games.GuessThePicture.notification.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs create, start and resume. idle() then runs any work the menu posted to the
	 * paused main looper.
	 */
	static MainActivity startMenu() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Play.idle();
		return menu;
	}

	@Test
	public void menuOpens() {
		MainActivity menu = startMenu();
		// A fresh game is at level 1 with 200 coins, and the question mark button has zero width
		// on the menu.
		assertEquals("١", Play.text(menu, R.id.tvLevel));
		assertEquals("٢٠٠", Play.text(menu, R.id.tvCoins));
		assertEquals(0, menu.findViewById(R.id.llQuestionMark).getWidth());
		// The menu launches the splash screen. It also schedules a repeating alarm for
		// AlarmReceiver every 60*60*1000 = 3,600,000 ms.
		assertEquals(SplashActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
		// No dialog appears while coins are left.
		assertNull(ShadowDialog.getLatestDialog());

		// Zeroing the coins makes the next menu open ExtraScoreDialog on its own, and leave it
		// showing.
		StatusManager.getInstance(app).setCurrentScore(0);
		startMenu();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExtraScoreDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void lampBlinksUntilTheMenuIsDestroyed() throws InterruptedException {
		MainActivity open = startMenu();
		// A second menu is built and destroyed at once, so its lamp must stay on child 0.
		ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		closed.destroy();
		// This waits eleven seconds of real time, not looper time. idle() then runs whatever was
		// posted meanwhile, after which only the live menu has switched to child 1.
		Thread.sleep(11000);
		Play.idle();
		assertEquals(1, open.switcher.getDisplayedChild());
		assertEquals(0, closed.get().switcher.getDisplayedChild());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		MainActivity menu = startMenu();
		// Drains the splash intent so that the next reads return each button's intent.
		shadowOf(menu).getNextStartedActivity();

		menu.findViewById(R.id.llPlay).performClick();
		assertEquals(PuzzleActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		menu.findViewById(R.id.llShare).performClick();
		// Share opens a chooser, and the wrapped intent carries the app URL from SettingsManager
		// as EXTRA_TEXT.
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(SettingsManager.getInstance(app).getApplicationURL(), share.getStringExtra(Intent.EXTRA_TEXT));

		// The apps button views a store search URI.
		menu.findViewById(R.id.llApps).performClick();
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(menu).getNextStartedActivity().getDataString());

		// This button views the URL that SettingsManager returns.
		menu.findViewById(R.id.llFacebook).performClick();
		Intent facebook = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals(SettingsManager.getInstance(app).getFacebookURL(), facebook.getDataString());

		// Remove-ads asks first, in an alert titled RemoveAdsTitle.
		menu.findViewById(R.id.llRemoveAds).performClick();
		assertEquals(menu.getString(R.string.RemoveAdsTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		menu.findViewById(R.id.llBuyScore).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuyScoreDialog);
	}

	@Test
	public void purchaseButtonsAreHiddenWhenPurchasesAreOff() throws Exception {
		// Clears the private flag on the singleton before the menu starts, so the menu is built
		// with purchases off while Play stays visible.
		Field purchases = SettingsManager.class.getDeclaredField("inPurchasesIsEnabled");
		purchases.setAccessible(true);
		purchases.setBoolean(SettingsManager.getInstance(app), false);

		MainActivity menu = startMenu();
		assertEquals(View.GONE, menu.findViewById(R.id.llBuyScore).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.llRemoveAds).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.llPlay).getVisibility());
	}

	@Test
	public void splashClosesItself() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash has not finished after 1900 ms of looper time but has after 2100, so it
		// closes between the two.
		Play.idleFor(1900);
		assertFalse(splash.isFinishing());
		Play.idleFor(200);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void speakerMutesAndUnmutes() throws Exception {
		MainActivity menu = startMenu();
		View speaker = menu.findViewById(R.id.llSpeaker);
		// Plays once before reading the soundPool field by reflection; get(null) works because the
		// field is static.
		SoundManager.playSound(menu, SoundManager.Sounds.button);
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
		assertTrue(sounds.wasResourcePlayed(R.raw.button));
		// Clears the record so that later checks see only new plays.
		sounds.clearPlayed();

		// Muting swaps the speaker background and silences playSound.
		speaker.performClick();
		assertEquals(R.drawable.header_speaker_mute, shadowOf(speaker.getBackground()).getCreatedFromResId());
		SoundManager.playSound(menu, SoundManager.Sounds.button);
		assertFalse(sounds.wasResourcePlayed(R.raw.button));
		// the choice is kept for the next start
		assertEquals(R.drawable.header_speaker_mute,
				shadowOf(startMenu().findViewById(R.id.llSpeaker).getBackground()).getCreatedFromResId());

		// A second tap restores both the speaker icon and the sound.
		speaker.performClick();
		assertEquals(R.drawable.header_speaker, shadowOf(speaker.getBackground()).getCreatedFromResId());
		SoundManager.playSound(menu, SoundManager.Sounds.button);
		assertTrue(sounds.wasResourcePlayed(R.raw.button));
	}
}
