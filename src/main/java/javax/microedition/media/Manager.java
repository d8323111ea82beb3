package javax.microedition.media;

import javax.microedition.midlet.MIDlet;

import android.media.SoundPool;

/**
 * Sound for the game: music through {@link Player}s, short effects through
 * one shared SoundPool.
 */
public class Manager {
	/** The pool every sound effect is loaded into and played from. */
	public static SoundPool SoundPool1 = new SoundPool.Builder().setMaxStreams(8).build();

	/** A music player for a res/raw sound. */
	public static Player createPlayer(int rawResId) {
		return new Player(rawResId);
	}

	/**
	 * Loads a res/raw sound into SoundPool1 (asynchronously: it is silent
	 * until loaded).
	 * 
	 * @param oldId
	 *            the sound id this one replaces, unloaded unless 0
	 * @return the new sound id, to pass to SoundPool1.play
	 */
	public static int createPlayer1(int rawResId, int oldId) {
		if (oldId != 0)
			SoundPool1.unload(oldId);
		return SoundPool1.load(MIDlet.context, rawResId, 1);
	}
}
