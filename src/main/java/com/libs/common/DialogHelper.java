/*
 * Builds and shows platform dialogs at once, and reports the button pressed through a Handler
 * rather than a listener, so callers handle the answer in handleMessage by its what code. The
 * confirm and alert dialogs share one listener factory. The waiting dialog is returned because
 * only the caller can dismiss it.
 */
package com.libs.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Confirm, alert and waiting dialogs. The answer is sent to the given Handler as the message's what.
 */
public class DialogHelper {

	/**
	 * Each button has its own what code, so one Handler can serve both the confirm and the alert
	 * dialogs.
	 */
	public static final int Result_YES = 1;
	public static final int Result_NO = 2;
	public static final int Result_OK = 3;

	public static void confirm(Context context, String title, String message, String yes, String no, Handler handler)
	{
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(yes, answer(handler, Result_YES))
				.setNegativeButton(no, answer(handler, Result_NO))
				.show();
	}

	/**
	 * Resolves the four string resources and passes them to the text overload.
	 */
	public static void confirm(Context context, int title, int message, int yes, int no, Handler handler)
	{
		confirm(context, context.getString(title), context.getString(message),
				context.getString(yes), context.getString(no), handler);
	}

	/**
	 * Only an OK button is shown. Closing the dialog another way, such as with back, sends no
	 * message, because no cancel listener is set.
	 */
	public static void alert(Context context, int title, int message, Handler handler)
	{
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, answer(handler, Result_OK))
				.show();
	}

	/**
	 * Shows and returns a waiting dialog; a title of -1 means none.
	 */
	public static ProgressDialog progressWaitingDialog(Context context, int title, int message)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		if (title != -1)
			dialog.setTitle(title);
		dialog.setMessage(context.getString(message));
		// Back cannot close it, so it stays until the caller dismisses the returned dialog.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	private static DialogInterface.OnClickListener answer(final Handler handler, final int result)
	{
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The message is queued on the handler's looper, so it is handled after onClick
				// returns, not inside it.
				handler.sendEmptyMessage(result);
			}
		};
	}
}
