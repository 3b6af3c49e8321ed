/*
 * Static helpers that wrap Android calls so a screen needs one line each: launching intents,
 * showing short toasts with optional placement, and formatting or parsing dates. No state is kept
 * between calls, and every method works only on its arguments.
 */
package com.libs.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: starting activities, toasts and date text.
 */
public class CommonHelper {

	/**
	 * Extra under which startActivityForResult hands its param to the started activity.
	 */
	public static final String PARAM = "param";

	/**
	 * The context must be an Activity, because it is cast to one to launch for a result. The
	 * started screen reads param back under PARAM, and requestCode comes back in onActivityResult.
	 */
	public static void startActivityForResult(Context context, Class<?> activityClass, int requestCode, String param)
	{
		Intent intent = new Intent(context, activityClass);
		intent.putExtra(PARAM, param);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void showToast(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int message, int gravity)
	{
		showToast(context, message, Toast.LENGTH_SHORT, gravity);
	}

	/**
	 * The int message is a string resource id, and gravity places the toast with zero x and y
	 * offset.
	 */
	public static void showToast(Context context, int message, int duration, int gravity)
	{
		Toast toast = Toast.makeText(context, message, duration);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public static void startInternetActivity(Context context, String url)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * A new SimpleDateFormat is built on each call, and Locale.US keeps digits and month names the
	 * same whatever the device locale.
	 */
	public static String getDateAsString(Date date, String format)
	{
		return new SimpleDateFormat(format, Locale.US).format(date);
	}

	/**
	 * Throws ParseException when the text does not match format.
	 */
	public static Date getDate(String date, String format) throws ParseException
	{
		return new SimpleDateFormat(format, Locale.US).parse(date);
	}
}
