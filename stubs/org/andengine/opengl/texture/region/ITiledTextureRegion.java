// Stand-in for AndEngine: a region made of frames.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion {
	float getWidth();

	float getHeight();
}
