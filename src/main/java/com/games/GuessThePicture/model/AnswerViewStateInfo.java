/*
 * Serializable holder that pairs one WordInfo with the list of CharacterInfo entries kept for it;
 * the setters store the references they are given.
 */
package com.games.GuessThePicture.model;

import java.io.Serializable;
import java.util.List;

public class AnswerViewStateInfo implements Serializable{

	private WordInfo Word;
	public WordInfo getWord()
	{
		return Word;
	}

	public void setWord(WordInfo word)
	{
		Word=word;
	}

	private List<CharacterInfo> Chars;
	
	public List<CharacterInfo> getChars()
	{
		return Chars;
	}

	public void setChars(List<CharacterInfo> chars)
	{
		Chars=chars;
	}

}
