/*
 * Serializable holder for a word, two CharacterInfo lists (AllChars and RandomChars) and a
 * clickable-item count; each setter stores the reference it is given.
 */
package com.games.GuessThePicture.model;

import java.io.Serializable;
import java.util.List;

public class RandomCharacterViewStateInfo implements Serializable{
	
	/**
	 * Plain int count; nothing in this class checks it against the size of either list.
	 */
	private int ItemsCountClickable;
	
	public int getItemsCountClickable()
	{
		return ItemsCountClickable;
	}
	
	public void setItemsCountClickable(int itemsCountClickable)
	{
		ItemsCountClickable=itemsCountClickable;
	}
	
	private List<CharacterInfo> AllChars;
	
	public List<CharacterInfo> getAllChars()
	{
		return AllChars;
	}
	
	public void setAllChars(List<CharacterInfo> allChars)
	{
		AllChars=allChars;
	}
	
	private WordInfo Word;
	public WordInfo getWord()
	{
		return Word;
	}
	
	public void setWord(WordInfo word)
	{
		Word=word;
	}
	
	private List<CharacterInfo> RandomChars;
	
	public List<CharacterInfo> getRandomChars()
	{
		return RandomChars;
	}
	
	public void setRandomChars(List<CharacterInfo> randomChars)
	{
		RandomChars=randomChars;
	}

}
