/*
 * Builds a vertical list with one button per coin package, each labelled with its amount in
 * Arabic-Indic digits. A tap closes the dialog and starts that package's purchase through the
 * given BillingManager, which adds the coins once paid.
 */
package com.games.GuessThePicture.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.billing.util.BillingManager;
import com.games.GuessThePicture.common.CharacterUtils;

/**
 * The score packages; each button buys its sku.
 */
public class BuyScoreDialog extends Dialog {

	public BuyScoreDialog(Activity activity, final BillingManager billingManager) {
		super(activity);
		setTitle(R.string.BuyScore);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < BillingManager.SCORE_SKUS.length; i++) {
			// Copied into a final so each button's listener buys its own sku; SCORES[i] is the
			// matching amount.
			final String sku = BillingManager.SCORE_SKUS[i];
			Button button = new Button(activity);
			button.setText(CharacterUtils.convertToArabicNumbers(activity.getString(R.string.ScorePackage, BillingManager.SCORES[i])));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					billingManager.Purchase(sku);
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
	}
}
