package com.games.GuessThePicture.bll;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.games.GuessThePicture.model.PuzzleInfo;
import com.games.GuessThePicture.model.WordInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The puzzles of assets/puzzles.txt, one a line in play order as "word|image file", the images in
 * assets/images/. Each level has three puzzles.
 */
public class Puzzle {

	private static final int PuzzlesPerLevel = 3;

	private static Puzzle _Instance;

	public static Puzzle getInstance(Context context)
	{
		if (_Instance == null)
			_Instance = new Puzzle();
		return _Instance;
	}

	/**
	 * The puzzle at the current level and puzzle number, or null past the last one.
	 */
	public PuzzleInfo getPuzzle(Context context) throws IOException
	{
		StatusManager status = StatusManager.getInstance(context);
		int id = (status.getCurrentLevel() - 1) * PuzzlesPerLevel + status.getCurrentPuzzleNumber();

		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("puzzles.txt"), "UTF-8"));
		try {
			String line;
			for (int i = 1; (line = reader.readLine()) != null; i++) {
				if (i == id) {
					String[] parts = line.split("\\|");
					InputStream image = context.getAssets().open("images/" + parts[1]);
					try {
						return new PuzzleInfo(id, new WordInfo(parts[0]), BitmapFactory.decodeStream(image));
					} finally {
						image.close();
					}
				}
			}
		} finally {
			reader.close();
		}
		return null;
	}

	/**
	 * Moves to the next puzzle, the first of the next level after the last of a level, and gives it.
	 */
	public PuzzleInfo getNextPuzzle(Context context) throws IOException
	{
		StatusManager status = StatusManager.getInstance(context);
		if (status.getCurrentPuzzleNumber() == PuzzlesPerLevel) {
			status.setCurrentLevel(status.getCurrentLevel() + 1);
			status.setCurrentPuzzleNumber(1);
		} else {
			status.setCurrentPuzzleNumber(status.getCurrentPuzzleNumber() + 1);
		}
		return getPuzzle(context);
	}
}
