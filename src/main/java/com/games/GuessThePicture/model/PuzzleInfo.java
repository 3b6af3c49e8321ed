/*
 * Groups a puzzle id, its WordInfo and a Bitmap. Unlike the view-state classes, it does not
 * implement Serializable.
 */
package com.games.GuessThePicture.model;

import android.graphics.Bitmap;

public class PuzzleInfo {

	private Bitmap Image;
	private WordInfo Word;
	int Id;
	public PuzzleInfo(int id,WordInfo word, Bitmap image)
	{
		Word=word;
		Image=image;
		Id = id;
	}
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id= id;
	}
	public WordInfo getWord() {
		return Word;
	}

	public void setWord(WordInfo word) {
		Word = word;
	}
	public Bitmap getImage() {
		return Image;
	}

	/**
	 * Replaces the single stored Bitmap despite the plural name.
	 */
	public void setImages(Bitmap image) {
		Image = image;
	}
	
	
}
