/*
 * Stand-in for AdMob's full-screen ad: loading marks it loaded; showing shows nothing and uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean isLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		isLoaded = true;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void show() {
		isLoaded = false;
	}
}
