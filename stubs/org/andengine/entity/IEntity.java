// Stand-in for AndEngine: what modifiers and their listeners set on an entity.
package org.andengine.entity;

public interface IEntity {
	void setX(float x);

	void setY(float y);

	void setPosition(float x, float y);

	void setScale(float scaleX, float scaleY);

	void setRotation(float rotation);

	void setAlpha(float alpha);

	void setVisible(boolean visible);
}
