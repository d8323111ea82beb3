/*
 * Hands out music players and loads short effects into one static SoundPool, which callers then
 * play by the id that loadSound returns. Both paths read MIDlet.context, so it must be set before
 * either is used. Effects loaded after another sound can replace it by passing its id, which frees
 * its sample first.
 */
package javax.microedition.media;

import javax.microedition.midlet.MIDlet;

import android.media.SoundPool;

/**
 * Sound for the game: music through {@link Player}s, short effects through
 * one shared SoundPool.
 */
public class Manager {
	/** The pool every sound effect is loaded into and played from. */
	public static SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();

	/** A music player for a res/raw sound. */
	public static Player createPlayer(int rawResId) {
		return new Player(rawResId);
	}

	/**
	 * Loads a res/raw sound into soundPool (asynchronously: it is silent
	 * until loaded).
	 * 
	 * @param oldId
	 *            the sound id this one replaces, unloaded unless 0
	 * @return the new sound id, to pass to soundPool.play
	 */
	public static int loadSound(int rawResId, int oldId) {
		if (oldId != 0)
			soundPool.unload(oldId);
		return soundPool.load(MIDlet.context, rawResId, 1);
	}
}
