package com.games.GuessThePicture.common;

import com.games.GuessThePicture.model.CharacterInfo;

import java.util.List;

public class CharacterUtils {

	/**
	 * The board's tiles, shared while a puzzle is played; null makes the board deal anew.
	 */
	private static List<CharacterInfo> ListOfCharacters;

	public static List<CharacterInfo> getListOfCharacters()
	{
		return ListOfCharacters;
	}

	public static void setListOfCharacters(List<CharacterInfo> listOfCharacters)
	{
		ListOfCharacters = listOfCharacters;
	}

	/**
	 * Replaces the digits 0-9 with the Arabic-Indic digits U+0660-U+0669.
	 */
	public static String convertToArabicNumbers(String text)
	{
		StringBuilder result = new StringBuilder(text);
		for (int i = 0; i < result.length(); i++) {
			char c = result.charAt(i);
			if (c >= '0' && c <= '9')
				result.setCharAt(i, (char) ('\u0660' + (c - '0')));
		}
		return result.toString();
	}
}
