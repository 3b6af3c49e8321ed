/*
 * Offers two ways to get coins. The watch-video row closes the dialog and plays an AdColony reward
 * video; the buy row, hidden when purchases are off, closes it and opens BuyScoreDialog. The
 * reward listener adds the video reward to the score and tells the owner, but it only receives
 * rewards between onResume and onPause, which the owning activity has to call.
 */
package com.games.GuessThePicture.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.billing.util.BillingManager;
import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.SettingsManager;
import com.games.GuessThePicture.common.ads.AdColonyAds;
import com.jirbo.adcolony.AdColony;

/**
 * Offers free coins for watching a video, or coins to buy when purchases are on.
 */
public class ExtraScoreDialog extends Dialog {

	public interface ExtraScoreDialogEvents {
		void OnChangeScore();
	}

	private ExtraScoreDialogEvents _ExtraScoreDialogEvents;

	private final AdColony.RewardListener rewardListener;

	public ExtraScoreDialog(final Context context, final BillingManager billingManager, final ScoreManager scoreManager) {
		super(context);
		setTitle(R.string.ExtraScoreTitle);
		setContentView(R.layout.dialog_extra_score);

		// When success is false, no coins are added and no event is sent.
		rewardListener = new AdColony.RewardListener() {
			@Override
			public void onReward(boolean success) {
				if (success) {
					scoreManager.setScoreWatchVideo();
					if (_ExtraScoreDialogEvents != null)
						_ExtraScoreDialogEvents.OnChangeScore();
				}
			}
		};

		findViewById(R.id.llWatchVideo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				AdColonyAds.showRewardVideo();
			}
		});

		View llBuyScore = findViewById(R.id.llBuyScore);
		// The view is only hidden; its listener is still set below, but a gone view can't be
		// tapped.
		if (!SettingsManager.getInstance(context).inPurchasesIsEnabled())
			llBuyScore.setVisibility(View.GONE);
		llBuyScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The context is cast to Activity here, so this dialog must be built with an
				// activity as its context.
				new BuyScoreDialog((Activity) context, billingManager).show();
			}
		});
	}

	public void setExtraScoreDialogEvents(ExtraScoreDialogEvents extraScoreDialogEvents) {
		_ExtraScoreDialogEvents = extraScoreDialogEvents;
	}

	/**
	 * Listens for video rewards while its activity runs.
	 */
	public void onResume(Activity activity) {
		AdColonyAds.addRewardListener(rewardListener);
	}

	public void onPause() {
		AdColonyAds.removeRewardListener(rewardListener);
	}
}
