// Stand-in for AndEngine: a loaded sound; there is no sound device here, so playing only counts.
package org.andengine.audio.sound;

public class Sound {
	private int playCount;

	public void setVolume(float volume) {
	}

	public void play() { playCount++; }

	public int getPlayCount() { return playCount; }
}
