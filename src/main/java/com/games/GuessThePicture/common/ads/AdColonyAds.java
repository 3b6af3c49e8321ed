package com.games.GuessThePicture.common.ads;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;

/**
 * The reward videos of AdColony. The ids are placeholders.
 */
public class AdColonyAds {

	private static final String APP_ID = "app00000000000000000";
	private static final String ZONE_ID = "vz00000000000000000";

	private static boolean IsConfigured;

	/**
	 * Configures the SDK the first time, then resumes it with the activity.
	 */
	public static void resume(Activity activity)
	{
		if (!IsConfigured) {
			AdColony.configure(activity, APP_ID, ZONE_ID);
			IsConfigured = true;
		}
		AdColony.resume(activity);
	}

	public static void pause()
	{
		AdColony.pause();
	}

	public static void showRewardVideo()
	{
		AdColony.showRewardVideo(ZONE_ID);
	}

	public static void addRewardListener(AdColony.RewardListener listener)
	{
		AdColony.addRewardListener(listener);
	}

	public static void removeRewardListener(AdColony.RewardListener listener)
	{
		AdColony.removeRewardListener(listener);
	}
}
