/*
 * Wraps one raw sound in a MediaPlayer that prefetch makes lazily. Every other call is skipped
 * while no MediaPlayer exists, and volume is the only setting kept across that gap.
 */
package javax.microedition.media;

import javax.microedition.midlet.MIDlet;

import android.media.MediaPlayer;

/**
 * A music track over an Android MediaPlayer, made by prefetch. stop pauses
 * the track; start plays it on from there.
 */
public class Player {
	private int rawResId;
	private MediaPlayer mediaPlayer;
	/**
	 * Kept from 0 to 1 so that a setVolume before prefetch still applies when the MediaPlayer is
	 * made; 50 percent gives 0.5.
	 */
	private float volume = 1;

	Player(int rawResId) {
		this.rawResId = rawResId;
	}

	/**
	 * Creates and prepares the MediaPlayer if it is not there yet.
	 * MediaPlayer.create gives null when the sound cannot be played (so also
	 * under Robolectric, which has no media info for it); the player then
	 * stays silent.
	 */
	public void prefetch() {
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(MIDlet.context, rawResId);
			if (mediaPlayer != null)
				mediaPlayer.setVolume(volume, volume);
		}
	}

	/** @param percent 0 to 100 */
	public void setVolume(int percent) {
		volume = percent / 100f;
		if (mediaPlayer != null)
			mediaPlayer.setVolume(volume, volume);
	}

	/** @param loop true to repeat the track forever */
	public void setLoopCount(boolean loop) {
		// Looping is not stored, so calling this before prefetch has no lasting effect.
		if (mediaPlayer != null)
			mediaPlayer.setLooping(loop);
	}

	public void start() {
		if (mediaPlayer != null)
			mediaPlayer.start();
	}

	public void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}
}
