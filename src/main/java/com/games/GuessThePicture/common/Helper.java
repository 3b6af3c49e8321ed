/*
 * Reports whether a package is installed: getPackageInfo succeeds for an installed package and
 * otherwise throws NameNotFoundException.
 */
package com.games.GuessThePicture.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class Helper {

	public static boolean appInstalledOrNot(Context context, String packageName)
	{
		try {
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
