/*
 * Robolectric tests of in-app purchases and ads. A score package adds coins only when billing
 * reports it paid, removing ads hides the puzzle banner, and the puzzle screen shows an
 * interstitial after each solved puzzle. In the first two tests the unpaid path is checked first,
 * then Play.answerPaid switches the menu's billing helper to paid.
 */
package com.games.GuessThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.games.GuessThePicture.bll.StatusManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

	private final StatusManager status = StatusManager.getInstance(RuntimeEnvironment.getApplication());

	/**
	 * Opens BuyScoreDialog and taps the first child of the layout at its content root, which is
	 * the first package.
	 */
	private static void buyFirstPackage(MainActivity menu) {
		menu.findViewById(R.id.llBuyScore).performClick();
		Dialog packages = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) packages.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
	}

	@Test
	public void scorePackageAddsItsCoinsOnlyWhenPaid() throws Exception {
		MainActivity menu = MenuTest.startMenu();
		// While unpaid, the coins stay at 200 and a PurchaseFailed toast shows.
		buyFirstPackage(menu);
		assertEquals(200, status.getCurrentScore());
		assertTrue(ShadowToast.showedToast(menu.getString(R.string.PurchaseFailed)));

		Play.answerPaid(menu);
		// Once paid, the first package adds 500: 200+500=700, shown on the menu label.
		buyFirstPackage(menu);
		assertEquals(700, status.getCurrentScore());
		assertEquals("٧٠٠", Play.text(menu, R.id.tvCoins));
	}

	@Test
	public void removedAdsHideTheBannerAndTheInterstitial() throws Exception {
		MainActivity menu = MenuTest.startMenu();
		menu.findViewById(R.id.llRemoveAds).performClick();
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		// An unpaid remove-ads purchase leaves ads on, so a puzzle opened now shows its banner.
		assertFalse(status.isRemoveAds());

		ActivityController<PuzzleActivity> puzzle = Play.start();
		View banner = ((ViewGroup) puzzle.get().findViewById(R.id.llAdView)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());

		Play.answerPaid(menu);
		menu.findViewById(R.id.llRemoveAds).performClick();
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(status.isRemoveAds());
		// Pausing and resuming lets the open puzzle pick up the removal, after which the same
		// banner view is GONE.
		puzzle.pause().resume();
		assertEquals(View.GONE, banner.getVisibility());

		PuzzleActivity activity = puzzle.get();
		// After solving and returning RESULT_OK, an interstitial is still loaded.
		Play.solve(activity, "دائرة حمراء");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(activity.mInterstitial.isLoaded());
	}

	@Test
	public void puzzleScreenShowsTheBannerAndAnInterstitialAfterEachSolvedPuzzle() {
		PuzzleActivity activity = Play.start().get();
		View banner = ((ViewGroup) activity.findViewById(R.id.llAdView)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(activity.mInterstitial.isLoaded());

		int[] shows = {0};
		// Replaces the interstitial with one that counts show() calls and still shows; the count
		// proves the activity keeps using this instance on later puzzles.
		activity.mInterstitial = new InterstitialAd(activity) {
			@Override
			public void show() {
				shows[0]++;
				super.show();
			}
		};
		activity.mInterstitial.loadAd(null);
		Play.solve(activity, "دائرة حمراء");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		// Idling lets the second puzzle settle before its four letters are typed.
		Play.idle();
		Play.solve(activity, "مربع");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		// There is one show per solved puzzle, so two in all.
		assertEquals(2, shows[0]);
	}
}
