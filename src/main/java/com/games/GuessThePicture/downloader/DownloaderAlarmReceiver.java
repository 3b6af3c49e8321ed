package com.games.GuessThePicture.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Restarts the expansion download when its retry alarm goes off.
 */
public class DownloaderAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		DownloaderClientMarshaller.startDownloadServiceIfRequired(context, ExpansionDownloaderService.class);
	}
}
