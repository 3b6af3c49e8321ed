/*
 * Runs the score and advertising checks on the IntentService worker thread while holding a partial
 * wake lock. startService acquires the shared static lock before starting the service.
 * onStartCommand acquires it again when it is not held or the intent is a redelivery.
 * onHandleIntent releases it in a finally block after doServiceTask. Intents are redelivered if
 * the process dies mid-task.
 */
package com.games.GuessThePicture.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockIntentService extends IntentService{

	/**
	 * Shared by the static startService and every service instance, so the acquire in startService
	 * and the release in onHandleIntent act on the same lock.
	 */
	private volatile static PowerManager.WakeLock _lock = null;
	
	/**
	 * Lazily creates the lock under the class monitor. Each call after the first returns the same
	 * object.
	 */
	private synchronized static PowerManager.WakeLock getLock(Context context) 
	{
		if( _lock == null ) 
		{
			PowerManager mgr = (PowerManager) 
					context.getSystemService(Context.POWER_SERVICE);
			_lock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"com.games.GuessThePicture.notification.IntentService"); 
			// Reference counted, so the lock stays held until releases match acquires. If
			// onStartCommand acquires again while the lock is already held, one release leaves it
			// still held.
			_lock.setReferenceCounted(true); 
		} 
		return( _lock );
	}

	
	public WakeLockIntentService() 
	{
		super("GuessThePictureService");
		// Makes IntentService redeliver the last intent if the process is killed before
		// onHandleIntent returns.
		setIntentRedelivery(true);
	}
	
	public static void startService(Context context, Intent i)
	{
		getLock(context.getApplicationContext()).acquire();
		context.startService(i);
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PowerManager.WakeLock lock = getLock(getApplicationContext());

		if (!lock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0) {
			lock.acquire();
		}

		super.onStartCommand(intent, flags, startId);

		// Overrides the value returned by super with START_REDELIVER_INTENT, which keeps the same
		// redelivery rule.
		return (START_REDELIVER_INTENT);
	} 

	@Override
	protected final void onHandleIntent(Intent intent) 
	{
        try {
              doServiceTask();
        }
        finally {
              PowerManager.WakeLock lock = getLock(this.getApplicationContext());
              
              // Releasing a reference-counted lock that is not held throws, so the isHeld guard
              // protects the finally block.
              if (lock.isHeld())
                    lock.release(); 
        }
	}
	

	/**
	 * Runs the score and advertising checks.
	 **/
	protected void doServiceTask() 
	{
		Log.v("FourImagesOneWordService", "Service started ...");
		// The checkers run in order. An exception in one skips the rest and is logged.
		try
		{
			
			ScoreChecker checker = new ScoreChecker(getApplicationContext());
			checker.check();
			
			AdvertisingKillAntsChecker advertisingKillAntsChecker = new AdvertisingKillAntsChecker(getApplicationContext());
			advertisingKillAntsChecker.check();
			
			AdvertisingFourImagesOneWordChecker advertisingFourImagesOneWordChecker = new AdvertisingFourImagesOneWordChecker(getApplicationContext());
			advertisingFourImagesOneWordChecker.check();
		}
		catch (Exception ex)
		{
			Log.e("FourImagesOneWordService", "Check failed", ex);
		}
	}

}
