/*
 * Configures the Play expansion-file downloader service that this class extends. The public key is
 * read from the SettingsManager singleton on each call, the salt is a fixed byte array, and alarms
 * go to DownloaderAlarmReceiver.
 */
package com.games.GuessThePicture.downloader;

import com.games.GuessThePicture.bll.SettingsManager;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExpansionDownloaderService extends DownloaderService {

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = new byte[] {1, 2, 3, 4, 5, 6,
			7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
	
	@Override
	public String getPublicKey() {
		return SettingsManager.getInstance(getBaseContext()).getBase64EncodedPublic();
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		// The library receives the receiver's fully qualified class name as a string rather than a
		// Class object.
		return DownloaderAlarmReceiver.class.getName();
	}
}
