/*
 * Stand-in for Google Play's in-app billing helper. No store is reached: every purchase finishes as
 * not paid.
 */
package com.games.GuessThePicture.billing.util;

import android.content.Context;
import android.content.Intent;

public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(boolean isPaid, String sku);
	}

	private boolean answerPaid;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void launchPurchaseFlow(String sku, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(answerPaid, sku);
	}

	/** No store activity is started, so no result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
