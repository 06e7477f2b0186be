// Stand-in for AndEngine: a node of the scene graph with its transform, modifiers and children.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;

/**
 * (x, y) is the top-left corner in the parent's coordinates; scale and rotation (degrees,
 * clockwise) act about the centre, and a child takes on its parent's whole transform.
 */
public class Entity implements IEntity {
	private float x, y, width, height, scaleX = 1, scaleY = 1, rotation, alpha = 1;
	private boolean visible = true;
	private Entity parent;
	private final List<Entity> children = new ArrayList<>();
	private final List<IEntityModifier> modifiers = new ArrayList<>();

	public Entity() {
	}

	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() { return x; }

	public float getY() { return y; }

	public float getScaleX() { return scaleX; }

	public float getScaleY() { return scaleY; }

	public float getAlpha() { return alpha; }

	public boolean isVisible() { return visible; }

	@Override
	public void setX(float x) { this.x = x; }

	@Override
	public void setY(float y) { this.y = y; }

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setScale(float scale) { setScale(scale, scale); }

	@Override
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setScaleX(float scaleX) { this.scaleX = scaleX; }

	@Override
	public void setRotation(float rotation) { this.rotation = rotation; }

	@Override
	public void setAlpha(float alpha) { this.alpha = alpha; }

	@Override
	public void setVisible(boolean visible) { this.visible = visible; }

	/** Nothing is drawn here, so there is nothing to cull. */
	public void setCullingEnabled(boolean cullingEnabled) {
	}

	public void reset() {
		setScale(1);
		rotation = 0;
		alpha = 1;
		visible = true;
	}

	public boolean hasParent() { return parent != null; }

	public void attachChild(Entity child) {
		child.parent = this;
		children.add(child);
	}

	public void detachChildren() {
		for (Entity child : children)
			child.parent = null;
		children.clear();
	}

	public void registerEntityModifier(IEntityModifier modifier) { modifiers.add(modifier); }

	public void clearEntityModifiers() { modifiers.clear(); }

	/** Touch areas override this; true takes the event. */
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		return false;
	}

	/** One engine tick: the modifiers, then the children. Handlers may change either list. */
	public void onUpdate(float seconds) {
		for (IEntityModifier modifier : new ArrayList<>(modifiers))
			modifier.onUpdate(seconds, this);
		modifiers.removeIf(IEntityModifier::isFinished);
		for (Entity child : new ArrayList<>(children))
			child.onUpdate(seconds);
	}

	public boolean contains(float sceneX, float sceneY) {
		float[] box = sceneBounds();
		return box[0] < sceneX && sceneX < box[2] && box[1] < sceneY && sceneY < box[3];
	}

	public boolean collidesWith(Entity other) {
		float[] a = sceneBounds(), b = other.sceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	/** The box around the four transformed corners in scene coordinates: left, top, right, bottom. */
	private float[] sceneBounds() {
		float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			float px = corner % 2 * width, py = corner / 2 * height;
			for (Entity e = this; e != null; e = e.parent) {
				double radians = Math.toRadians(e.rotation);
				float dx = (px - e.width / 2) * e.scaleX, dy = (py - e.height / 2) * e.scaleY;
				px = (float) (dx * Math.cos(radians) - dy * Math.sin(radians)) + e.width / 2 + e.x;
				py = (float) (dx * Math.sin(radians) + dy * Math.cos(radians)) + e.height / 2 + e.y;
			}
			box[0] = Math.min(box[0], px);
			box[1] = Math.min(box[1], py);
			box[2] = Math.max(box[2], px);
			box[3] = Math.max(box[3], py);
		}
		return box;
	}
}
