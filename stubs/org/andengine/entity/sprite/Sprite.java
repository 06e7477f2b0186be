// Stand-in for AndEngine: an entity that shows one texture region (nothing is drawn here).
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	public Sprite(float x, float y, float width, float height, TextureRegion region,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
	}

	public Sprite(float x, float y, TextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, region.getWidth(), region.getHeight(), region, vertexBufferObjectManager);
	}
}
