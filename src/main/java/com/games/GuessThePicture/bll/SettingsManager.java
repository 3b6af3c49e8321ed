/*
 * Reads the purchase switch, the application and Facebook links, the AdMob ad unit id and the
 * billing public key from resources once, when the instance is built, and returns them through
 * getters.
 */
package com.games.GuessThePicture.bll;

import android.content.Context;
import android.content.res.Resources;

import com.games.GuessThePicture.R;

/**
 * The application's settings, read from res/values/settings.xml.
 */
public class SettingsManager {

	private static SettingsManager _Instance;

	private Context _Context;
	private boolean inPurchasesIsEnabled;
	private String applicationURL;
	private String facebookURL;
	private String admobAdUnitId;
	private String base64EncodedPublic;

	private SettingsManager(Context context)
	{
		_Context = context;
		Resources resources = context.getResources();
		// A bool resource; ExtraScoreDialog hides its buy option when this is false.
		inPurchasesIsEnabled = resources.getBoolean(R.bool.inPurchasesIsEnabled);
		applicationURL = resources.getString(R.string.ApplicationURL);
		facebookURL = resources.getString(R.string.FacebookURL);
		admobAdUnitId = resources.getString(R.string.AdmobAdUnitId);
		base64EncodedPublic = resources.getString(R.string.Base64EncodedPublic);
	}

	public static SettingsManager getInstance(Context context)
	{
		// Rebuilt whenever the application context differs, which rereads every value from that
		// context's resources.
		if (_Instance == null || _Instance._Context != context.getApplicationContext())
			_Instance = new SettingsManager(context.getApplicationContext());
		return _Instance;
	}

	public boolean inPurchasesIsEnabled()
	{
		return inPurchasesIsEnabled;
	}

	public String getApplicationURL()
	{
		return applicationURL;
	}

	public String getFacebookURL()
	{
		return facebookURL;
	}

	public String getAdmobAdUnitId()
	{
		return admobAdUnitId;
	}

	public String getBase64EncodedPublic()
	{
		return base64EncodedPublic;
	}
}
