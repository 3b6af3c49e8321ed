/*
 * Test driver shared by the Robolectric suites. It runs the paused main looper, starts the puzzle
 * screen with background tasks made synchronous, and reads or taps views by walking container
 * children in layout order. Letters are found by the text on the tiles, so tests type answers as
 * strings. answer settles the latest alert, and answerPaid sets the outcome of the billing helper.
 */
package com.games.GuessThePicture;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.games.GuessThePicture.billing.util.IabHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the puzzle screen the way a player does. */
class Play {

	static void idle() {
		// Runs every task already due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		// Advances the looper clock and runs each task that falls due within millis, such as the
		// 3200 ms before the result screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static ActivityController<PuzzleActivity> start() {
		// AsyncTasks run at once on the calling thread, so the puzzle has loaded by the time
		// setup() and idle() return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class).setup();
		idle();
		return controller;
	}

	/**
	 * Collects the direct children of each group in the order the ids are given, so the tiles of
	 * row 1 come before those of row 2.
	 */
	static List<View> children(Activity activity, int... ids) {
		List<View> views = new ArrayList<>();
		for (int id : ids) {
			ViewGroup group = activity.findViewById(id);
			for (int i = 0; i < group.getChildCount(); i++)
				views.add(group.getChildAt(i));
		}
		return views;
	}

	static List<View> tiles(Activity activity) {
		return children(activity, R.id.llRow1, R.id.llRow2);
	}

	static List<View> blocks(Activity activity) {
		List<View> blocks = new ArrayList<>();
		// Each mask child is a row, and its first five children are blocks, giving 25 in row-major
		// order; for example, index 12 is row 2, column 2, counting from zero.
		for (View row : children(activity, R.id.llMask))
			for (int i = 0; i < 5; i++)
				blocks.add(((ViewGroup) row).getChildAt(i));
		return blocks;
	}

	/** The answer slots' letters, left to right. */
	static List<String> slots(Activity activity) {
		List<String> slots = new ArrayList<>();
		for (View slot : children(activity, R.id.vAnswerView))
			slots.add(((TextView) slot).getText().toString());
		return slots;
	}

	static int visible(List<View> views) {
		// Counts only VISIBLE views, so INVISIBLE and GONE both count as hidden.
		int count = 0;
		for (View view : views)
			if (view.getVisibility() == View.VISIBLE)
				count++;
		return count;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the tiles of the word's letters, first letter first. */
	static void type(Activity activity, String word) {
		// Spaces are dropped, because the answer slots hold letters only.
		for (char letter : word.replace(" ", "").toCharArray())
			tap(activity, String.valueOf(letter));
	}

	static View tap(Activity activity, String letter) {
		// A tapped tile leaves the visible set, so a repeated letter is matched to the next
		// visible tile with that text.
		for (View tile : tiles(activity)) {
			if (tile.getVisibility() == View.VISIBLE && ((TextView) tile).getText().toString().equals(letter)) {
				tile.performClick();
				return tile;
			}
		}
		// fail throws, so the return below it is never reached.
		fail("no tile " + letter);
		return null;
	}

	/** Solves the shown puzzle and waits for the result screen to be started. */
	static void solve(Activity activity, String word) {
		type(activity, word);
		// 3200 ms covers the delay between the last letter and the start of the result screen.
		idleFor(3200);
	}

	static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idles so that work posted by the click, such as a Handler message, runs before the test
		// goes on.
		idle();
	}

	/** Makes the menu's billing stand-in finish the next purchases as paid. */
	static void answerPaid(MainActivity menu) throws ReflectiveOperationException {
		// Sets the private answerPaid flag on the IabHelper held by the menu's billing manager, so
		// that later purchases through it report success.
		Field paid = IabHelper.class.getDeclaredField("answerPaid");
		paid.setAccessible(true);
		paid.setBoolean(menu.billingManager.getHelper(), true);
	}
}
