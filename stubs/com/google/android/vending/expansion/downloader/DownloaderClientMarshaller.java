/*
 * Stand-in for the Play expansion-file downloader's client side: there are no expansion files to
 * look for here, so the download service is always started.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;

public class DownloaderClientMarshaller {

	public static void startDownloadServiceIfRequired(Context context, Class<?> serviceClass) {
		context.startService(new Intent(context, serviceClass));
	}
}
