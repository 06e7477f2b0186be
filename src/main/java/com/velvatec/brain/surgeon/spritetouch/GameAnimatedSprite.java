/*
 * An AndEngine animated sprite that carries a name string and a SpriteClickHandler and forwards
 * its touches to that handler. Action down goes to identifyClickButton, up to stopDesireFunction
 * and move to moveParticularSprite, each with the name. The handler must be set before the sprite
 * becomes touchable, since onAreaTouched calls it without a null check. isDeleted is a plain flag
 * that this class never reads itself.
 */
package com.velvatec.brain.surgeon.spritetouch;

import com.velvatec.brain.surgeon.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameAnimatedSprite extends AnimatedSprite {

	private String currentObject;
	private boolean isDeleted;
	private SpriteClickHandler animatedSpriteclickHander;
	

	public GameAnimatedSprite(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	public GameAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	/**
	 * Returns true for every event, including ones that are neither down, up nor move, so the
	 * touch counts as consumed and areas behind this sprite do not receive it.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
			float pTouchAreaLocalY) 
	{
		if (event.isActionDown())
		{
			this.getClickHander().identifyClickButton(event,
					this.getCurrentObject());
		} 
		else if (event.isActionUp())
		{
			this.getClickHander().stopDesireFunction(
					this.getCurrentObject());
		} 
		else if (event.isActionMove()) 
			this.getClickHander().moveParticularSprite(event,
					this, this.getCurrentObject());
		return true;
	}

	public void updateCurrentObject(final String currentObject) 
	{
		this.setCurrentObject(currentObject);
	}

	public String getCurrentObject() 
	{
		return this.currentObject;
	}

	private void setCurrentObject(final String currentObject) 
	{
		this.currentObject = currentObject;
	}
	

	public void setClickHandler(final SpriteClickHandler clickHandler) 
	{
		this.setClickHander(clickHandler);
	}

	public SpriteClickHandler getClickHander() 
	{
		return this.animatedSpriteclickHander;
	}

	public void setClickHander(SpriteClickHandler clickHander)
	{
		this.animatedSpriteclickHander = clickHander;
	}
	
	public boolean isDeleted()
	{
		return isDeleted;
	}
	
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
}
