/*
 * Application subclass that only defers startup to the platform default.
 */
package com.games.GuessThePicture;

import android.app.Application;

public class BaseApp extends Application 
{
	@Override
	public void onCreate() 
	{
		super.onCreate();
	}
}
