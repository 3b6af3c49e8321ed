/*
 * setWord or restoreState must run before the board can be drawn or tapped, because both set
 * AllChars and call buildItems, which makes one tile per entry. setWord deals a new shuffled list
 * into CharacterUtils or reuses the one already there. Each tap, reveal or delete changes a
 * CharacterInfo's flags, and updateItems redraws every tile from them. ItemsCountClickable goes
 * down with each letter sent to the answer and back up with showCharacter, and the owner is told
 * of each change through RandomCharacterEvents.
 */
package com.games.GuessThePicture.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.common.CharacterUtils;
import com.games.GuessThePicture.model.CharacterInfo;
import com.games.GuessThePicture.model.RandomCharacterViewStateInfo;
import com.games.GuessThePicture.model.WordInfo;
import com.games.GuessThePicture.views.interfaces.RandomCharacterEvents;
import com.libs.common.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The board: the word's letters mixed with random letters, and the Skip, Undo, Delete and Reveal
 * helps. A tapped tile is hidden and handed on while the answer has an empty slot.
 */
public class RandomCharacterView extends LinearLayout {

	/**
	 * The word's letters plus random fillers make 14 tiles, so a 5-letter word gets 9 fillers.
	 */
	private static final int CharactersCount = 14;
	/**
	 * Tiles 0 to 6 go in the first row, and all later tiles go in the second.
	 */
	private static final int CharactersInRow = 7;
	private static final String Letters = "ابتثجحخدذرزسشصضطظعغفقكلمنهوي";

	Context _Context;
	LinearLayout llRow1;
	LinearLayout llRow2;
	TextView[] Tiles;

	private ScoreManager _ScoreManager;
	private RandomCharacterEvents _RandomCharacterEvents;
	private WordInfo _Word;
	/**
	 * The board's entries in display order; tile i shows AllChars.get(i). After setWord this is
	 * the same list object that CharacterUtils holds.
	 */
	private List<CharacterInfo> AllChars;
	// A random tile's id is its index in RandomChars.
	private List<CharacterInfo> RandomChars;
	// The tiles that may still be placed: the answer's empty slots.
	private int ItemsCountClickable;

	public RandomCharacterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_Context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_random_character, this);

		initMembers();
	}

	public void setRandomCharacterEvents(RandomCharacterEvents randomCharacterEvents) {
		_RandomCharacterEvents = randomCharacterEvents;
	}

	private void initMembers() {
		_ScoreManager = ScoreManager.getInstance(_Context);
		llRow1 = (LinearLayout) findViewById(R.id.llRow1);
		llRow2 = (LinearLayout) findViewById(R.id.llRow2);

		findViewById(R.id.btnSkip).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(_Context, SoundManager.Sounds.button);
				// Skip and Undo charge nothing here; they only play their sound and forward to the
				// listener.
				_RandomCharacterEvents.OnSkip();
			}
		});

		findViewById(R.id.btnUndo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(_Context, SoundManager.Sounds.click_back);
				_RandomCharacterEvents.OnUndoCharacter();
			}
		});

		findViewById(R.id.btnDelete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmHelp(R.string.HelpDeleteCharacterTitle, R.string.HelpDeleteCharacterMessage,
						_ScoreManager.getDeleteCharacterScoreNeeded(), new Runnable() {
					public void run() {
						deleteCharacter();
					}
				});
			}
		});

		findViewById(R.id.btnReveal).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmHelp(R.string.HelpShowCharacterTitle, R.string.HelpShowCharacterMessage,
						_ScoreManager.getShowCharacterScoreNeeded(), new Runnable() {
					public void run() {
						showCorrectCharacter();
					}
				});
			}
		});
	}

	/**
	 * Asks to confirm the help with its price; Yes runs it.
	 */
	private void confirmHelp(int title, int message, int price, final Runnable help) {
		SoundManager.playSound(_Context, SoundManager.Sounds.button);
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only a Result_YES message runs the help; any other message does nothing.
				if (msg.what == DialogHelper.Result_YES)
					help.run();
			}
		};
		// The message resource has one format slot for the price, filled as text before the digit
		// conversion, so the price appears in Arabic-Indic digits.
		DialogHelper.confirm(
				_Context,
				_Context.getString(title),
				CharacterUtils.convertToArabicNumbers(String.format(_Context.getString(message), String.valueOf(price))),
				_Context.getString(R.string.Yes),
				_Context.getString(R.string.No),
				h);
	}

	/**
	 * Hides one wrong tile still on the board.
	 */
	private void deleteCharacter() {
		// The balance is checked when Yes is pressed, not when the dialog opens.
		if (!_ScoreManager.isEnoughToDeleteCharacter()) {
			_RandomCharacterEvents.OnIsBalanceNotEnough();
			return;
		}
		// Takes the first wrong, visible tile in board order, and charges only if one is found; if
		// none is left, nothing changes.
		for (CharacterInfo ch : AllChars) {
			if (!ch.isCorrect() && !ch.isHidden()) {
				ch.setIsHidden(true);
				_ScoreManager.discountDeleteCharacter();
				updateItems();
				_RandomCharacterEvents.OnChangeScore();
				return;
			}
		}
	}

	/**
	 * Hands on one of the word's letters still on the board, fixed, so it goes to its own slot.
	 */
	private void showCorrectCharacter() {
		if (!_ScoreManager.isEnoughToShowCharacter()) {
			_RandomCharacterEvents.OnIsBalanceNotEnough();
			return;
		}
		for (CharacterInfo ch : AllChars) {
			// Skips letters that are already placed (hidden) or already revealed (fixed).
			if (ch.isCorrect() && !ch.isHidden() && !ch.isFixed()) {
				ch.setIsHidden(true);
				ch.setIsFixed(true);
				// Counted like a tap, because the revealed letter fills one of the answer's slots.
				ItemsCountClickable--;
				_ScoreManager.discountShowCharacter();
				updateItems();
				_RandomCharacterEvents.OnClickChar(ch);
				_RandomCharacterEvents.OnChangeScore();
				return;
			}
		}
	}

	/**
	 * Deals the board anew unless CharacterUtils still holds it.
	 */
	public void setWord(WordInfo word) {
		_Word = word;
		// A non-null shared list is reused as it stands, including its hidden flags.
		if (CharacterUtils.getListOfCharacters() == null)
			dealCharacters();
		AllChars = CharacterUtils.getListOfCharacters();
		// Set to the word's letter count, one tap per slot.
		ItemsCountClickable = word.getChars().size();
		buildItems();
	}

	/**
	 * The word's letters and random letters that are not in the word, shuffled.
	 */
	private void dealCharacters() {
		Random random = new Random();
		RandomChars = new ArrayList<CharacterInfo>();
		// Keeps drawing until the word's letters plus fillers reach 14. A drawn letter that
		// appears in the word is dropped and drawn again, and the same letter may be added twice.
		// A word of 14 or more letters gets no fillers.
		while (_Word.getChars().size() + RandomChars.size() < CharactersCount) {
			String letter = String.valueOf(Letters.charAt(random.nextInt(Letters.length())));
			if (!_Word.getValue().contains(letter))
				RandomChars.add(new CharacterInfo(RandomChars.size(), letter, false, false));
		}
		// The word's own CharacterInfo objects go on the board, so flags set on those tiles are
		// seen through the word as well.
		List<CharacterInfo> allChars = new ArrayList<CharacterInfo>(_Word.getChars());
		allChars.addAll(RandomChars);
		Collections.shuffle(allChars, random);
		CharacterUtils.setListOfCharacters(allChars);
	}

	/**
	 * Puts a tile given back by the answer on the board again.
	 */
	public void showCharacter(CharacterInfo ch) {
		ch.setIsHidden(false);
		// Reverses the count of a tap so the tile can be placed again.
		ItemsCountClickable++;
		updateItems();
	}

	public RandomCharacterViewStateInfo saveState() {
		RandomCharacterViewStateInfo state = new RandomCharacterViewStateInfo();
		state.setWord(_Word);
		state.setAllChars(AllChars);
		state.setRandomChars(RandomChars);
		state.setItemsCountClickable(ItemsCountClickable);
		return state;
	}

	/**
	 * Takes the lists from the state and rebuilds; the shared list in CharacterUtils is not
	 * changed here.
	 */
	public void restoreState(RandomCharacterViewStateInfo state) {
		_Word = state.getWord();
		AllChars = state.getAllChars();
		RandomChars = state.getRandomChars();
		ItemsCountClickable = state.getItemsCountClickable();
		buildItems();
	}

	private void buildItems() {
		llRow1.removeAllViews();
		llRow2.removeAllViews();
		// Sized to AllChars, which lets updateItems index both arrays with the same i.
		Tiles = new TextView[AllChars.size()];
		for (int i = 0; i < AllChars.size(); i++) {
			TextView tile = new TextView(_Context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			lp.setMargins(2, 2, 2, 2);
			tile.setLayoutParams(lp);
			tile.setGravity(Gravity.CENTER);
			tile.setTextSize(22);
			tile.setTextColor(Color.BLACK);
			tile.setBackgroundResource(R.drawable.tile);
			tile.setTag(i);
			tile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no empty slot left, a tap does nothing: no sound, no hiding and no
					// event.
					if (ItemsCountClickable > 0) {
						CharacterInfo ch = AllChars.get((Integer) v.getTag());
						SoundManager.playSound(_Context, SoundManager.Sounds.click);
						ch.setIsHidden(true);
						ItemsCountClickable--;
						updateItems();
						_RandomCharacterEvents.OnClickChar(ch);
					}
				}
			});
			Tiles[i] = tile;
			(i < CharactersInRow ? llRow1 : llRow2).addView(tile);
		}
		updateItems();
	}

	private void updateItems() {
		for (int i = 0; i < Tiles.length; i++) {
			Tiles[i].setText(AllChars.get(i).getCharacter());
			// INVISIBLE keeps the tile's space, so the other tiles don't shift when one is taken.
			Tiles[i].setVisibility(AllChars.get(i).isHidden() ? INVISIBLE : VISIBLE);
		}
	}
}
