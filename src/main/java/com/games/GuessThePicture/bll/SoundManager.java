/*
 * Plays short UI sounds from one static SoundPool that holds every Sounds value; the load ids are
 * kept in soundIds, indexed by ordinal.
 */
package com.games.GuessThePicture.bll;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.games.GuessThePicture.R;

public class SoundManager {

	public enum Sounds {
		button(R.raw.button), error(R.raw.error), bell(R.raw.bell), click(R.raw.click), click_back(R.raw.click_back);

		final int resource;

		Sounds(int resource)
		{
			this.resource = resource;
		}
	}

	private static SoundPool soundPool;
	private static final int[] soundIds = new int[Sounds.values().length];

	/**
	 * Plays the sound unless the player muted the game. All sounds are loaded on the first call.
	 */
	public static void playSound(Context context, Sounds sound)
	{
		if (StatusManager.getInstance(context).isMute())
			return;

		if (soundPool == null) {
			// Allows as many streams at once as there are sounds.
			soundPool = new SoundPool(Sounds.values().length, AudioManager.STREAM_MUSIC, 0);
			// load returns the id that play needs, and that id is stored at the sound's ordinal.
			for (Sounds s : Sounds.values())
				soundIds[s.ordinal()] = soundPool.load(context.getApplicationContext(), s.resource, 1);
		}
		soundPool.play(soundIds[sound.ordinal()], 1, 1, 1, 0, 1);
	}
}
