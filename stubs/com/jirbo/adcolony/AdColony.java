/*
 * Stand-in for the AdColony video ads SDK: no video is played; a shown reward video reports at once
 * to the reward listeners that it was watched.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {

	public interface RewardListener {
		void onReward(boolean success);
	}

	private static final List<RewardListener> listeners = new ArrayList<RewardListener>();

	public static void configure(Activity activity, String appId, String zoneId) {
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}

	public static void addRewardListener(RewardListener listener) {
		listeners.add(listener);
	}

	public static void removeRewardListener(RewardListener listener) {
		listeners.remove(listener);
	}

	public static void showRewardVideo(String zoneId) {
		for (RewardListener listener : new ArrayList<RewardListener>(listeners))
			listener.onReward(true);
	}
}
