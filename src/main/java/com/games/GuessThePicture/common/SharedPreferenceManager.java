/*
 * Reads and writes string and boolean values by key in the application's default shared
 * preferences. Each setter commits at once, and each getter returns the given default when the key
 * is not set.
 */
package com.games.GuessThePicture.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keys kept in the application's default shared preferences.
 */
public class SharedPreferenceManager {

	private static SharedPreferences getPreferences(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getKey(Context context, String key, String defaultValue)
	{
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void setKey(Context context, String key, String value)
	{
		// commit is synchronous, so a get right after this call sees the new value.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanKey(Context context, String key, boolean defaultValue)
	{
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void setBooleanKey(Context context, String key, boolean value)
	{
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
