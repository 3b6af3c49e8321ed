/*
 * Robolectric tests of the coin economy. Each paid action (skip, delete a tile, reveal a letter,
 * uncover an extra block) shows its price in a confirm dialog, then takes it from the
 * StatusManager score and refreshes the coin label, or opens ExtraScoreDialog when coins are
 * short. A fresh game starts at 200 coins, so the prices trace as 200-20=180 and 180-40=140. The
 * tests drive screens through Play and read the results back from the StatusManager singleton.
 */
package com.games.GuessThePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.dialogs.BuyScoreDialog;
import com.games.GuessThePicture.dialogs.ExtraScoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same singleton the screens use, so setting the score here changes what the next
	 * tap can afford.
	 */
	private final StatusManager status = StatusManager.getInstance(app);

	/**
	 * Message of the most recent AlertDialog, where the price appears in the same digits the coin
	 * label uses.
	 */
	private static String confirmMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void skipTakesItsPriceOrAsksForCoins() {
		// The 200-coin start covers the 100-coin skip, leaving 100.
		PuzzleActivity activity = Play.start().get();
		activity.findViewById(R.id.btnSkip).performClick();
		assertTrue(confirmMessage().contains("١٠٠"));
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		// 3200 ms of looper time lets the skip load the next puzzle, whose answer has four slots.
		Play.idleFor(3200);
		assertEquals(100, status.getCurrentScore());
		assertEquals("١٠٠", Play.text(activity, R.id.tvCoins));
		assertEquals(Collections.nCopies(4, ""), Play.slots(activity));

		// 99 is one short of the price, so confirming opens ExtraScoreDialog and the puzzle number
		// stays at 2, meaning nothing was skipped.
		status.setCurrentScore(99);
		activity.findViewById(R.id.btnSkip).performClick();
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExtraScoreDialog);
		assertEquals(2, status.getCurrentPuzzleNumber());
	}

	@Test
	public void deleteAndRevealTakeTheirPrices() {
		PuzzleActivity activity = Play.start().get();
		// Delete hides one of the 14 starting tiles, leaving 13, and costs 20.
		activity.findViewById(R.id.btnDelete).performClick();
		assertTrue(confirmMessage().contains("٢٠"));
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(13, Play.visible(Play.tiles(activity)));
		assertEquals(180, status.getCurrentScore());
		assertEquals("١٨٠", Play.text(activity, R.id.tvCoins));

		// Reveal costs 40: 180-40=140.
		activity.findViewById(R.id.btnReveal).performClick();
		assertTrue(confirmMessage().contains("٤٠"));
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(140, status.getCurrentScore());
		assertEquals("١٤٠", Play.text(activity, R.id.tvCoins));
		// the letter stands fixed in its own slot
		List<String> slots = Play.slots(activity);
		// Index of the first filled slot, which holds the revealed letter.
		int slot = slots.indexOf(slots.stream().filter(s -> !s.isEmpty()).findFirst().get());
		// The slots run left to right over the answer reversed, so the letter must equal the
		// reversed answer's char at that index, and a tap on that slot leaves the list unchanged.
		assertEquals(String.valueOf("ءارمحةرئاد".charAt(slot)), slots.get(slot));
		Play.children(activity, R.id.vAnswerView).get(slot).performClick();
		assertEquals(slots, Play.slots(activity));

		// 39 is one short of 40, so confirming opens ExtraScoreDialog and takes no coins.
		status.setCurrentScore(39);
		activity.findViewById(R.id.btnReveal).performClick();
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExtraScoreDialog);
		assertEquals(39, status.getCurrentScore());
	}

	@Test
	public void questionMarkBuysOneMoreBlock() {
		PuzzleActivity activity = Play.start().get();
		// One more uncover costs 20 and lifts the free count from 7 to 8. Of nine block taps only
		// eight uncover, leaving 25-8=17 of the grid.
		activity.findViewById(R.id.llQuestionMark).performClick();
		assertTrue(confirmMessage().contains("٢٠"));
		Play.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(180, status.getCurrentScore());
		assertEquals("١٨٠", Play.text(activity, R.id.tvCoins));
		assertEquals("٨", Play.text(activity, R.id.tvDisplayCount));
		List<View> blocks = Play.blocks(activity);
		for (int i = 0; i < 9; i++)
			blocks.get(i).performClick();
		assertEquals(25 - 8, Play.visible(blocks));
	}

	@Test
	public void videoOnTheMenuGivesFreeCoins() {
		// With zero coins the menu opens ExtraScoreDialog by itself when it starts.
		status.setCurrentScore(0);
		MainActivity menu = MenuTest.startMenu();
		ExtraScoreDialog dialog = (ExtraScoreDialog) ShadowDialog.getLatestDialog();
		// Watching the video grants 20 coins, updates the menu label and dismisses the dialog.
		dialog.findViewById(R.id.llWatchVideo).performClick();
		assertEquals(20, status.getCurrentScore());
		assertEquals("٢٠", Play.text(menu, R.id.tvCoins));
		assertFalse(dialog.isShowing());

		// Once shown again, the same dialog's buy button leads on to BuyScoreDialog.
		dialog.show();
		dialog.findViewById(R.id.llBuyScore).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuyScoreDialog);
	}

	@Test
	public void eachPriceRefusesOneShortAndAcceptsExact() {
		ScoreManager score = ScoreManager.getInstance(app);
		// Prices and checks pair up by index: skip 100, reveal 40, delete 20, extra block 20.
		int[] prices = {100, 40, 20, 20};
		BooleanSupplier[] checks = {score::isEnoughToSkipLevel, score::isEnoughToShowCharacter,
				score::isEnoughToDeleteCharacter, score::isEnoughToDisplayCount};
		// Each check must fail at price-1 and pass at exactly the price, for example false at 99
		// and true at 100 for skip.
		for (int i = 0; i < prices.length; i++) {
			status.setCurrentScore(prices[i] - 1);
			assertFalse(checks[i].getAsBoolean());
			status.setCurrentScore(prices[i]);
			assertTrue(checks[i].getAsBoolean());
		}
	}
}
