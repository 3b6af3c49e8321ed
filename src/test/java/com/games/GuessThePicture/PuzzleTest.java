/*
 * Robolectric tests of the puzzle screen as a player uses it. They cover filling and undoing
 * answer slots, the free uncovering of blocks, the result screen, moving through puzzles and
 * levels, keeping progress across restarts, and the back confirmation. Slots fill from right to
 * left and tiles hide when tapped. A right answer starts ResultActivity after 3200 ms, and its
 * RESULT_OK loads the next puzzle. The first puzzle has a ten-letter, two-word answer with 14
 * tiles; the second has four letters.
 */
package com.games.GuessThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.GuessThePicture.bll.StatusManager;
import com.libs.common.CommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	private final StatusManager status = StatusManager.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void firstPuzzleIsShownAndSolved() {
		PuzzleActivity activity = Play.start().get();

		// The first puzzle shows its image, ten empty slots and 14 tiles (ten letters and four
		// extras), plus a toast saying the answer is two words.
		assertNotNull(((ImageView) activity.findViewById(R.id.img)).getDrawable());
		assertEquals(Collections.nCopies(10, ""), Play.slots(activity));
		assertEquals(14, Play.visible(Play.tiles(activity)));
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.TheAnswerIsTwoWords)));

		Play.type(activity, "دائرة حمراء");
		// the slots read right to left
		List<String> slots = Play.slots(activity);
		// Reversing the left-to-right slot list gives the typing order, so the letters read back
		// as the answer without its space.
		Collections.reverse(slots);
		assertEquals("دائرةحمراء", String.join("", slots));
		// 100 ms after the last letter every block is uncovered and the right-word toast shows.
		Play.idleFor(100);
		assertEquals(0, Play.visible(Play.blocks(activity)));
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.WordIsRight)));

		// 3100 ms more, 3200 in all, starts ResultActivity with the score before the reward,
		// "200". The score is already 220, so the reward is 20.
		Play.idleFor(3100);
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("200", result.getStringExtra(CommonHelper.PARAM));
		assertEquals(220, status.getCurrentScore());
	}

	@Test
	public void wrongAnswerSlotTapAndUndoGiveTilesBack() {
		PuzzleActivity activity = Play.start().get();
		// Nine of the ten letters are typed, leaving the leftmost slot empty, and a visible tile
		// not in the answer then fills it.
		Play.type(activity, "دائرة حمرا");
		View wrong = null;
		for (View tile : Play.tiles(activity))
			if (tile.getVisibility() == View.VISIBLE && !"دائرةحمراء".contains(((TextView) tile).getText()))
				wrong = tile;
		wrong.performClick();
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.WordIsWrong)));
		// 14 tiles minus ten used leaves 4 visible.
		assertEquals(4, Play.visible(Play.tiles(activity)));

		// a tap on the wrong letter's slot, the first from the left, gives its tile back
		Play.children(activity, R.id.vAnswerView).get(0).performClick();
		assertEquals("", Play.slots(activity).get(0));
		assertEquals(View.VISIBLE, wrong.getVisibility());

		// Undo takes back the latest letter typed
		activity.findViewById(R.id.btnUndo).performClick();
		// Undo clears slot 1, the ninth letter typed, and not the slot already emptied. Slot 2
		// keeps its letter, and visible tiles rise from 4 to 6.
		assertEquals("", Play.slots(activity).get(1));
		assertEquals("ر", Play.slots(activity).get(2));
		assertEquals(6, Play.visible(Play.tiles(activity)));
	}

	@Test
	public void sevenBlocksUncoverForFree() {
		PuzzleActivity activity = Play.start().get();
		List<View> blocks = Play.blocks(activity);
		// Eight taps, but only seven uncover: 25-7=18 remain, block 7 stays and the free count
		// reads zero.
		for (int i = 0; i < 8; i++)
			blocks.get(i).performClick();

		assertEquals(25 - 7, Play.visible(blocks));
		assertEquals(View.VISIBLE, blocks.get(7).getVisibility());
		assertEquals("٠", Play.text(activity, R.id.tvDisplayCount));
	}

	@Test
	public void resultScreenGoesOnOrBack() {
		// Param "180" is the score before the reward. The screen shows it next to 200, which is
		// 180 plus the 20-coin reward.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra(CommonHelper.PARAM, "180");
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		assertEquals("١٨٠", Play.text(result, R.id.tvScoreBefore));
		assertEquals("٢٠٠", Play.text(result, R.id.tvScoreNow));
		result.findViewById(R.id.llNext).performClick();
		// Next returns RESULT_OK and closes the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
		assertTrue(result.isFinishing());

		PuzzleActivity activity = Play.start().get();
		Play.solve(activity, "دائرة حمراء");
		// Feeding RESULT_OK back loads puzzle two, with four empty slots and level label 2.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		Play.idle();
		assertEquals(Collections.nCopies(4, ""), Play.slots(activity));
		assertEquals("٢", Play.text(activity, R.id.tvLevel));

		// A result other than RESULT_OK closes the puzzle screen.
		activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelsFollowEachOtherUntilTheLast() {
		// Puzzle 3 is the last of level 1, so solving it moves to level 2, puzzle 1. The label
		// then reads 4: the three puzzles of level 1 plus one.
		status.setCurrentPuzzleNumber(3);
		PuzzleActivity activity = Play.start().get();
		Play.solve(activity, "مثلث");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		Play.idle();
		assertEquals(2, status.getCurrentLevel());
		assertEquals(1, status.getCurrentPuzzleNumber());
		assertEquals("٤", Play.text(activity, R.id.tvLevel));

		// Level 3 lies past the last level, so an AllLevelsAreFinished alert shows and OK closes
		// the screen.
		status.setCurrentLevel(3);
		PuzzleActivity past = Play.start().get();
		assertEquals(past.getString(R.string.AllLevelsAreFinished),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(past.isFinishing());
	}

	@Test
	public void progressIsKeptWhenLeavingThePuzzle() {
		ActivityController<PuzzleActivity> first = Play.start();
		// Two letters are typed, and blocks 0 and 12 are uncovered, using two of the seven free
		// uncovers.
		Play.type(first.get(), "دا");
		Play.blocks(first.get()).get(0).performClick();
		Play.blocks(first.get()).get(12).performClick();
		List<String> slots = Play.slots(first.get());
		List<String> board = board(first.get());
		// After a full teardown, a new screen must restore the slots and tiles, 23 of 25 blocks,
		// and a free count of 7-2=5.
		first.pause().stop().destroy();

		PuzzleActivity again = Play.start().get();
		assertEquals(slots, Play.slots(again));
		assertEquals(board, board(again));
		assertEquals(23, Play.visible(Play.blocks(again)));
		assertEquals(View.INVISIBLE, Play.blocks(again).get(12).getVisibility());
		assertEquals("٥", Play.text(again, R.id.tvDisplayCount));

		// a state saved for another word is not restored
		Play.start().pause();
		// The pause above left a saved state for puzzle 1. Puzzle 2 must ignore it and start empty
		// with all 25 blocks.
		status.setCurrentPuzzleNumber(2);
		PuzzleActivity other = Play.start().get();
		assertEquals(Collections.nCopies(4, ""), Play.slots(other));
		assertEquals(25, Play.visible(Play.blocks(other)));
	}

	/**
	 * One letter:visibility entry per tile, so both the letters and which tiles are used compare
	 * in one list.
	 */
	private static List<String> board(Activity activity) {
		List<String> board = new ArrayList<>();
		for (View tile : Play.tiles(activity))
			board.add(((TextView) tile).getText() + ":" + tile.getVisibility());
		return board;
	}

	@Test
	public void backAsksBeforeLeaving() {
		PuzzleActivity activity = Play.start().get();
		// No keeps the screen open; Yes closes it.
		activity.onBackPressed();
		Play.answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
