/*
 * Holds the coin prices of the helps and the coin rewards, and changes the balance only through
 * addScore, which reads StatusManager's score, adds the signed amount and stores the sum. Each
 * help has three methods: one checks that the balance covers the price, one subtracts the price,
 * and one returns the price for display. Rewards add a fixed amount.
 */
package com.games.GuessThePicture.bll;

import android.content.Context;

/**
 * Prices of the helps and rewards, taken from and added to StatusManager's score.
 */
public class ScoreManager {

	private static final int SkipLevelScore = 100;
	private static final int ShowCharacterScore = 40;
	private static final int DeleteCharacterScore = 20;
	private static final int DisplayCountScore = 20;
	private static final int NextLevelScore = 20;
	private static final int WatchVideoScore = 20;

	private static ScoreManager _Instance;

	private Context _Context;

	private ScoreManager(Context context)
	{
		_Context = context;
	}

	public static ScoreManager getInstance(Context context)
	{
		// Keeps one instance per application context; a call with a different application context
		// replaces it.
		if (_Instance == null || _Instance._Context != context.getApplicationContext())
			_Instance = new ScoreManager(context.getApplicationContext());
		return _Instance;
	}

	private boolean isEnough(int score)
	{
		// A balance equal to the price is enough, so 40 coins allow the 40-coin reveal and leave
		// 0.
		return StatusManager.getInstance(_Context).getCurrentScore() >= score;
	}

	public void addScore(int score)
	{
		StatusManager status = StatusManager.getInstance(_Context);
		status.setCurrentScore(status.getCurrentScore() + score);
	}

	public boolean isEnoughToSkipLevel()
	{
		return isEnough(SkipLevelScore);
	}

	public void discountSkipLevel()
	{
		// Adds a negative amount, so a balance of 250 drops to 150 after a skip.
		addScore(-SkipLevelScore);
	}

	public int getSkipLevelScoreNeeded()
	{
		return SkipLevelScore;
	}

	public boolean isEnoughToShowCharacter()
	{
		return isEnough(ShowCharacterScore);
	}

	public void discountShowCharacter()
	{
		addScore(-ShowCharacterScore);
	}

	public int getShowCharacterScoreNeeded()
	{
		return ShowCharacterScore;
	}

	public boolean isEnoughToDeleteCharacter()
	{
		return isEnough(DeleteCharacterScore);
	}

	public void discountDeleteCharacter()
	{
		addScore(-DeleteCharacterScore);
	}

	public int getDeleteCharacterScoreNeeded()
	{
		return DeleteCharacterScore;
	}

	public boolean isEnoughToDisplayCount()
	{
		return isEnough(DisplayCountScore);
	}

	public void discountDisplayCount()
	{
		addScore(-DisplayCountScore);
	}

	public int getDisplayCountScoreNeeded()
	{
		return DisplayCountScore;
	}

	public void setScoreNextLevel()
	{
		addScore(NextLevelScore);
	}

	public void setScoreWatchVideo()
	{
		addScore(WatchVideoScore);
	}
}
