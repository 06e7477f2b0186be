// Stand-in for AndEngine: a region made of frames, in order; its size is the first frame's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final TextureRegion[] frames;

	public TiledTextureRegion(BitmapTextureAtlas texture, TextureRegion... frames) { this.frames = frames; }

	@Override
	public float getWidth() { return frames[0].getWidth(); }

	@Override
	public float getHeight() { return frames[0].getHeight(); }
}
