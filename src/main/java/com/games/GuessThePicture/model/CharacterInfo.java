/*
 * Serializable record for one character slot: an id, the character string, and flags for hidden,
 * fixed and correct, plus an order value. The constructor sets four of these and leaves Order and
 * IsFixed at their defaults.
 */
package com.games.GuessThePicture.model;

import java.io.Serializable;

public class CharacterInfo implements Serializable {
	
	private int Id;
	
	public int getId()
	{
		return Id;
	}
	
	public void setId(int id)
	{
		Id=id;
	}

	private String Character;
	
	public String getCharacter()
	{
		return Character;
	}
	
	public void setCharacter(String character)
	{
		Character = character;
	}
	
	/**
	 * Boxed Boolean, unlike the other flags, so it holds null if the constructor is passed null,
	 * and isHidden() then returns null.
	 */
	private Boolean IsHidden;

	/**
	 * Order starts at 0 and IsFixed at false until their setters are called.
	 */
	public CharacterInfo(int id, String character,Boolean isHidden ,Boolean isCorrect) {
		
		Id=id;
		Character=character;
		IsHidden=isHidden;
		IsCorrect=isCorrect;
	}
	
	public Boolean isHidden()
	{
		return IsHidden;
	}
	
	public void setIsHidden(Boolean isHidden)
	{
		IsHidden=isHidden;
	}
	
	private int Order;
	
	public int getOrder()
	{
		return Order;
	}
	
	public void setOrder(int order)
	{
		Order=order;
	}
	
	private boolean IsFixed;
	
	public boolean isFixed()
	{
		return IsFixed;
	}
	
	public void setIsFixed(boolean isFixed)
	{
		IsFixed=isFixed;
	}
	
	private boolean IsCorrect;
	
	public boolean isCorrect()
	{
		return IsCorrect;
	}
	
	public void setIsCorrect(boolean isCorrect)
	{
		IsCorrect=isCorrect;
	}
}
