package com.games.GuessThePicture.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A puzzle's answer. Its letters, spaces left out, run from the last letter to the first: the
 * slots are laid in index order, so the Arabic word reads right to left.
 */
public class WordInfo implements Serializable {

	private String Value;
	private List<CharacterInfo> Chars;

	public WordInfo(String value)
	{
		Value = value;
		Chars = new ArrayList<CharacterInfo>();
		for (int i = value.length() - 1; i >= 0; i--) {
			if (value.charAt(i) != ' ')
				Chars.add(new CharacterInfo(Chars.size(), String.valueOf(value.charAt(i)), false, true));
		}
	}

	public String getValue()
	{
		return Value;
	}

	public List<CharacterInfo> getChars()
	{
		return Chars;
	}
}
