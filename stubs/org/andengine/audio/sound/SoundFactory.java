// Stand-in for AndEngine: makes a sound from an asset, which must exist.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(Context context, String assetPath) throws IOException {
		context.getAssets().open(assetPath).close();
		return new Sound();
	}
}
