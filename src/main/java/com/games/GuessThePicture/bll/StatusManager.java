/*
 * Persists the player's progress in the private "Status" shared preferences: score, level, puzzle
 * number, the remove-ads and mute flags, and three saved view states. Each getter reads its
 * preference with a default, and each setter commits at once, so values survive a restart. The
 * view states go through saveState and restoreState, which use Java serialization and store the
 * bytes as Base64 text.
 */
package com.games.GuessThePicture.bll;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.games.GuessThePicture.model.AnswerViewStateInfo;
import com.games.GuessThePicture.model.ImageGalleryViewStateInfo;
import com.games.GuessThePicture.model.RandomCharacterViewStateInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The player's progress: score, level, puzzle number, flags and the saved puzzle views.
 */
public class StatusManager {

	/**
	 * A player with no stored score starts with 200 coins.
	 */
	private static final int NewPlayerScore = 200;

	private static StatusManager _Instance;

	private Context _Context;
	private SharedPreferences _Preferences;

	private StatusManager(Context context)
	{
		_Context = context;
		_Preferences = context.getSharedPreferences("Status", Context.MODE_PRIVATE);
	}

	public static StatusManager getInstance(Context context)
	{
		// Keeps one instance per application context; a call with a different application context
		// replaces it.
		if (_Instance == null || _Instance._Context != context.getApplicationContext())
			_Instance = new StatusManager(context.getApplicationContext());
		return _Instance;
	}

	public int getCurrentScore()
	{
		return _Preferences.getInt("CurrentScore", NewPlayerScore);
	}

	public void setCurrentScore(int score)
	{
		// commit writes synchronously, so the value is stored before the call returns.
		_Preferences.edit().putInt("CurrentScore", score).commit();
	}

	public int getCurrentLevel()
	{
		// Levels count from 1, and puzzle numbers count from 1 within each level.
		return _Preferences.getInt("CurrentLevel", 1);
	}

	public void setCurrentLevel(int level)
	{
		_Preferences.edit().putInt("CurrentLevel", level).commit();
	}

	public int getCurrentPuzzleNumber()
	{
		return _Preferences.getInt("CurrentPuzzleNumber", 1);
	}

	public void setCurrentPuzzleNumber(int puzzleNumber)
	{
		_Preferences.edit().putInt("CurrentPuzzleNumber", puzzleNumber).commit();
	}

	public boolean isRemoveAds()
	{
		return _Preferences.getBoolean("IsRemoveAds", false);
	}

	public void setIsRemoveAds(boolean isRemoveAds)
	{
		_Preferences.edit().putBoolean("IsRemoveAds", isRemoveAds).commit();
	}

	public boolean isMute()
	{
		return _Preferences.getBoolean("IsMute", false);
	}

	public void setIsMute(boolean isMute)
	{
		_Preferences.edit().putBoolean("IsMute", isMute).commit();
	}

	public void saveAnswerViewState(AnswerViewStateInfo state)
	{
		// Passing null removes the saved key, so the matching restore then returns null.
		saveState("AnswerViewState", state);
	}

	public AnswerViewStateInfo restoreAnswerViewState()
	{
		return (AnswerViewStateInfo) restoreState("AnswerViewState");
	}

	public void saveRandomCharacterViewState(RandomCharacterViewStateInfo state)
	{
		saveState("RandomCharacterViewState", state);
	}

	public RandomCharacterViewStateInfo restoreRandomCharacterViewState()
	{
		return (RandomCharacterViewStateInfo) restoreState("RandomCharacterViewState");
	}

	public void saveImageGalleryViewState(ImageGalleryViewStateInfo state)
	{
		saveState("ImageGalleryViewState", state);
	}

	public ImageGalleryViewStateInfo restoreImageGalleryViewState()
	{
		return (ImageGalleryViewStateInfo) restoreState("ImageGalleryViewState");
	}

	/**
	 * Keeps the state serialized as Base64 text; null removes it.
	 */
	private void saveState(String key, Serializable state)
	{
		if (state == null) {
			_Preferences.edit().remove(key).commit();
			return;
		}
		try {
			// The object is written into memory and the stream is closed to flush it; the bytes
			// then become Base64 text for a string preference.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(state);
			out.close();
			_Preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			// A failed write only prints the stack trace, and the key keeps whatever it held
			// before.
			e.printStackTrace();
		}
	}

	/**
	 * Null when nothing is saved or the saved state can't be read.
	 */
	private Object restoreState(String key)
	{
		String text = _Preferences.getString(key, null);
		if (text == null)
			return null;
		try {
			// Text that is not valid Base64, or not a serialized object, throws, and the catch
			// turns that into null.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
