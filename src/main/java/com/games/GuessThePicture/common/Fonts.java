package com.games.GuessThePicture.common;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

	private static Typeface SymbolFont;

	/**
	 * The font of the header's numbers, loaded once from the assets.
	 */
	public static Typeface getSymbolFont(Context context)
	{
		if (SymbolFont == null)
			SymbolFont = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
		return SymbolFont;
	}
}
