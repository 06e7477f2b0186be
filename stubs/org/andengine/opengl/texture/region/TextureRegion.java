// Stand-in for AndEngine: a rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion {
	private final float width, height;

	/**
	 * The texture, x and y are dropped in this stub, unlike AndEngine.
	 */
	public TextureRegion(BitmapTextureAtlas texture, float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() { return width; }

	public float getHeight() { return height; }
}
