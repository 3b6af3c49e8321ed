/*
 * Shows the coin balance from before the solved puzzle, passed in as the CommonHelper.PARAM string
 * extra, next to the balance StatusManager holds now, with both numbers in Arabic-Indic digits.
 * Next plays the button sound and closes with RESULT_OK so the caller can move on.
 */
package com.games.GuessThePicture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.common.CharacterUtils;
import com.libs.common.CommonHelper;

/**
 * Shown after a solved puzzle: the coins before it (the param) and now. Next returns RESULT_OK;
 * Back returns RESULT_CANCELED.
 */
public class ResultActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		TextView tvScoreBefore = (TextView) findViewById(R.id.tvScoreBefore);
		TextView tvScoreNow = (TextView) findViewById(R.id.tvScoreNow);
		// The extra is shown as the caller wrote it; only its digits are converted.
		tvScoreBefore.setText(CharacterUtils.convertToArabicNumbers(getIntent().getStringExtra(CommonHelper.PARAM)));
		tvScoreNow.setText(CharacterUtils.convertToArabicNumbers(String.valueOf(StatusManager.getInstance(this).getCurrentScore())));

		findViewById(R.id.llNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(ResultActivity.this, SoundManager.Sounds.button);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
