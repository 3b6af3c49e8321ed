/*
 * Wraps an IabHelper built with the public key from SettingsManager. Purchase launches the
 * helper's flow, and when a paid sku comes back it either sets the remove-ads flag in
 * StatusManager or adds that package's coins through ScoreManager, then calls the listener so the
 * screen can refresh. getInstance builds a new manager on every call.
 */
package com.games.GuessThePicture.billing.util;

import android.content.Context;
import android.view.Gravity;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.SettingsManager;
import com.games.GuessThePicture.bll.StatusManager;
import com.libs.common.CommonHelper;

import java.util.Arrays;

/**
 * The purchases of one activity, which disposes its own helper. A paid purchase applies itself,
 * then the listener is told.
 */
public class BillingManager {

	public interface BillingListener {
		void OnUpdate();
	}

	public static final String SKU_REMOVE_ADS = "sku_remove_ads";
	public static final String[] SCORE_SKUS = {"sku_score_500", "sku_score_1500", "sku_score_5000"};
	/**
	 * Parallel to SCORE_SKUS: the sku at index i adds SCORES[i] coins, so sku_score_1500 adds
	 * 1500.
	 */
	public static final int[] SCORES = {500, 1500, 5000};

	private Context _Context;
	private IabHelper _Helper;
	private BillingListener _BillingListener;

	private BillingManager(Context context)
	{
		_Context = context;
		_Helper = new IabHelper(context, SettingsManager.getInstance(context).getBase64EncodedPublic());
	}

	public static BillingManager getInstance(Context context)
	{
		return new BillingManager(context);
	}

	public IabHelper getHelper()
	{
		return _Helper;
	}

	public void setBillingListener(BillingListener billingListener)
	{
		_BillingListener = billingListener;
	}

	public void Purchase(String sku)
	{
		_Helper.launchPurchaseFlow(sku, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(boolean isPaid, String sku) {
				// An unpaid result only shows a toast; nothing is stored and the listener is not
				// called.
				if (!isPaid) {
					CommonHelper.showToast(_Context, R.string.PurchaseFailed, Gravity.CENTER);
					return;
				}
				if (sku.equals(SKU_REMOVE_ADS))
					StatusManager.getInstance(_Context).setIsRemoveAds(true);
				else
					ScoreManager.getInstance(_Context).addScore(SCORES[Arrays.asList(SCORE_SKUS).indexOf(sku)]);

				if (_BillingListener != null)
					_BillingListener.OnUpdate();
			}
		});
	}
}
