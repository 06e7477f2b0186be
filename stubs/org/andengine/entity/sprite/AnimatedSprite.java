// Stand-in for AndEngine: an entity that loops through frames of a tiled region.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Entity {
	private long[] durations = { 1 };
	private int[] frames = { 0 };
	private long elapsedMillis;

	public AnimatedSprite(float x, float y, float width, float height, ITiledTextureRegion region,
			VertexBufferObjectManager vertexBufferObjectManager) {
		// The region is dropped here and only its size is used; AndEngine keeps it to draw the
		// tiles.
		super(x, y, width, height);
	}

	public AnimatedSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, region.getWidth(), region.getHeight(), region, vertexBufferObjectManager);
	}

	/** Loops through the frames, each for its duration in milliseconds. */
	public void animate(long[] durations, int[] frames) {
		this.durations = durations;
		this.frames = frames;
		elapsedMillis = 0;
	}

	public int getCurrentTileIndex() {
		long loop = 0;
		for (long duration : durations)
			loop += duration;
		long time = elapsedMillis % loop;
		int i = 0;
		while (time >= durations[i])
			time -= durations[i++];
		return frames[i];
	}

	@Override
	public void onUpdate(float seconds) {
		super.onUpdate(seconds);
		elapsedMillis += Math.round(seconds * 1000);
	}
}
