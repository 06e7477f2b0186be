// Stand-in for AndEngine: a texture that regions are cut from; nothing is uploaded here.
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(int width, int height) {
	}

	public void load() {
	}
}
