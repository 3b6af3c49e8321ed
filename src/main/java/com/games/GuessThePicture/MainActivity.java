/*
 * Main menu of the game. On creation it opens the splash screen, binds the menu rows to their
 * actions, builds the extra-score dialog and shows it when the current score is zero, then starts
 * the alarm scheduler. The header is refreshed on every resume and whenever billing or the
 * extra-score dialog reports a change. The buy-score and remove-ads rows are hidden, and activity
 * results are left unhandled, when in-app purchases are disabled. A lamp image blinks by flipping
 * a two-child ViewSwitcher every ten seconds until the activity is destroyed.
 */
package com.games.GuessThePicture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.games.GuessThePicture.billing.util.BillingManager;
import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.SettingsManager;
import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.common.ads.AdColonyAds;
import com.games.GuessThePicture.dialogs.BuyScoreDialog;
import com.games.GuessThePicture.dialogs.ExtraScoreDialog;
import com.games.GuessThePicture.notification.AlarmScheduler;
import com.games.GuessThePicture.views.HeaderView;
import com.libs.common.CommonHelper;
import com.libs.common.DialogHelper;

import java.text.ParseException;

public class MainActivity extends Activity 
{
	ViewSwitcher switcher;
	
	LinearLayout llPlay;
	LinearLayout llShare;
	LinearLayout llApps;
	LinearLayout llBuyScore;
	LinearLayout llRemoveAds;
	LinearLayout llFacebook;

	HeaderView headerView;

	BillingManager billingManager;
	ScoreManager scoreManager;
	
	boolean inPurchasesIsEnabled;
	
	ExtraScoreDialog extraScoreDialog;

	boolean destroyed;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		// Read before initMembers, which uses this flag to hide the purchase rows.
		inPurchasesIsEnabled = SettingsManager.getInstance(this).inPurchasesIsEnabled();
		
		// Only startAlarmScheduler declares ParseException, and it runs last, so a parse failure
		// leaves the menu fully set up.
		try
		{
			startSplashScreen();

			initMembers();
			
			// Must follow initMembers, because the dialog is built with billingManager and
			// scoreManager, which would still be null before it.
			createExtraScoreDialog();
			
			if (StatusManager.getInstance(this).getCurrentScore() == 0)
				showExtraScoreDialog();
			
			startAlarmScheduler();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Back press closes the menu outright rather than returning through the default handling.
	 */
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try 
		{
			headerView.update();
			
			// Forwards the resume to the dialog; it is paired with extraScoreDialog.onPause in
			// onPause.
			extraScoreDialog.onResume(this);
			
			AdColonyAds.resume(this);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		try
		{
			extraScoreDialog.onPause();
			
			AdColonyAds.pause();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The setting is read again here rather than taken from the field. When purchases are
		// disabled, neither billing nor super.onActivityResult sees the result.
		if (SettingsManager.getInstance(this).inPurchasesIsEnabled())
		{
	        // The default handling runs only when the billing helper does not consume the result.
	        if (!billingManager.getHelper().handleActivityResult(requestCode, resultCode, data))
	        {
	            super.onActivityResult(requestCode, resultCode, data);
	        }
		}
    }
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Set first so that a lamp toggle already posted to the handler stops instead of touching
		// the views.
		destroyed = true;

		try {
			
			// Both the manager and its helper may be missing, so each is checked before dispose.
			if (billingManager != null && billingManager.getHelper() != null)
				billingManager.getHelper().dispose();
			
			billingManager = null;

		} catch (Exception ex) {
			// Failures during disposal are swallowed so that destruction still completes.
			ex.fillInStackTrace();
		}
	}
	
	private void initMembers() 
	{
		billingManager = BillingManager.getInstance(this);
		scoreManager = ScoreManager.getInstance(this);
		
		llPlay = (LinearLayout) findViewById(R.id.llPlay);
		switcher = (ViewSwitcher) findViewById(R.id.switcher);
		llShare = (LinearLayout) findViewById(R.id.llShare);
		llApps = (LinearLayout) findViewById(R.id.llApps);
		llBuyScore = (LinearLayout) findViewById(R.id.llBuyScore);
		llRemoveAds = (LinearLayout) findViewById(R.id.llRemoveAds);
		llFacebook = (LinearLayout) findViewById(R.id.llFacebook);

		headerView = (HeaderView) findViewById(R.id.headerView);
		
		headerView.showDisplayCount(false);
		
		// Without in-app purchases, the buy-score and remove-ads rows are removed from the layout.
		if (!inPurchasesIsEnabled)
		{
			llBuyScore.setVisibility(View.GONE);
			llRemoveAds.setVisibility(View.GONE);
		}
		
		// A billing update, such as a completed purchase, refreshes the header.
		billingManager.setBillingListener(new BillingManager.BillingListener() 
		{
			@Override
			public void OnUpdate() {
				headerView.update();
			}
		});

		llPlay.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view)  
			{
				SoundManager.playSound(MainActivity.this, SoundManager.Sounds.button);
				
				// Uses request code 1, the same code the splash screen is started with.
				CommonHelper.startActivityForResult(MainActivity.this, PuzzleActivity.class, 1, null);
				
				MainActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		llShare.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				SoundManager.playSound(MainActivity.this, SoundManager.Sounds.button);
				
				// Shares the application URL as plain text with the app name as subject, through a
				// chooser titled with the Share string.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, SettingsManager.getInstance(MainActivity.this).getApplicationURL());
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				startActivity(Intent.createChooser(intent, getString(R.string.Share)));
			}
		});
		
		llApps.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				SoundManager.playSound(MainActivity.this, SoundManager.Sounds.button);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
				startActivity(intent);
			}
		});
		
		llBuyScore.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The dialog is given the shared billingManager, so purchases go through the same
				// helper that onActivityResult feeds.
				BuyScoreDialog dialog = new BuyScoreDialog(MainActivity.this, billingManager);
				dialog.show();
			}
		});
		
		llRemoveAds.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				SoundManager.playSound(MainActivity.this, SoundManager.Sounds.button);
				
				// The Handler is created on the UI thread and receives the confirm dialog's answer
				// there. Only Result_YES starts the "sku_remove_ads" purchase, and any other
				// answer does nothing.
				Handler h = new Handler() 
				{
					@Override
					public void handleMessage(Message msg) 
					{
						super.handleMessage(msg);
						
						if(msg.what == DialogHelper.Result_YES)  
							billingManager.Purchase("sku_remove_ads");
					}
				};
				
				DialogHelper.confirm(MainActivity.this, 
						getString(R.string.RemoveAdsTitle), 
						getString(R.string.RemoveAdsDesc), 
						getString(R.string.Yes), 
						getString(R.string.No), 
						h);
			}
		});
		
		llFacebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SoundManager.playSound(MainActivity.this, SoundManager.Sounds.button);
				
				// Hands the Facebook URL from SettingsManager to
				// CommonHelper.startInternetActivity.
				CommonHelper.startInternetActivity(MainActivity.this, SettingsManager.getInstance(MainActivity.this).getFacebookURL());
			}
		});
		
		switchLamp();
	}
	
	private void switchLamp()
	{
		// 10000 ms, so the lamp changes state every ten seconds.
		final int timeToBlink = 10000; // in milisec
		final Handler handler = new Handler();
		
		// Each toggle uses a fresh thread that only sleeps and then posts the work to the handler.
		// The handler was created on the UI thread, so the view change runs there. An interrupted
		// sleep is ignored, and the toggle simply happens early.
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try {
					Thread.sleep(timeToBlink);
				}catch (Exception e) {}

				handler.post(new Runnable() 
				{
					public void run() 
					{
						// A destroyed menu ends the chain, so it is not kept alive.
						if (destroyed)
							return;
						// The switcher alternates between children 0 and 1. From child 0, showNext
						// shows child 1, and on the next tick showPrevious returns to child 0.
						if (switcher.getDisplayedChild() == 0)
							switcher.showNext();
						else
							switcher.showPrevious();
								
						// Each toggle schedules the next, so blinking repeats until the menu is
						// destroyed.
						switchLamp();
					}
				});
			}
		}).start();
	}
	
	private void startAlarmScheduler() throws ParseException
	{
		AlarmScheduler.startService(this);
	}
	
	private void startSplashScreen()
	{
		Intent intent = new Intent(this, SplashActivity.class);
		// Request code 1; the splash screen appears over the menu that is set up behind it.
		startActivityForResult(intent, 1);		
	}
	
	private void showExtraScoreDialog()
	{	
		if (this != null)
		{
			// The dialog is built lazily in case it has not been created yet.
			if (extraScoreDialog == null)
				createExtraScoreDialog();
			
			extraScoreDialog.show();
		}
	}

	private void createExtraScoreDialog()
	{
		extraScoreDialog = new ExtraScoreDialog(this, billingManager, scoreManager);
		
		// A score change inside the dialog refreshes the header's display.
		extraScoreDialog.setExtraScoreDialogEvents(new ExtraScoreDialog.ExtraScoreDialogEvents() {
			
			@Override
			public void OnChangeScore() {
				headerView.update();
			}
		});
	}
}
