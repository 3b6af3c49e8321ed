package com.games.GuessThePicture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.games.GuessThePicture.downloader.ExpansionDownloaderService;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Shows the application's name over the menu, asks for the expansion download and closes itself.
 */
public class SplashActivity extends Activity
{
	private static final int SplashTime = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		DownloaderClientMarshaller.startDownloadServiceIfRequired(this, ExpansionDownloaderService.class);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SplashTime);
	}
}
