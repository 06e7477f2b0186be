/*
 * The static-image counterpart of GameAnimatedSprite, with the same routing: a name string plus a
 * SpriteClickHandler. onAreaTouched sends down, up and move events to identifyClickButton,
 * stopDesireFunction and moveParticularSprite, and it always returns true. The handler must be set
 * before the sprite can be touched. fruitType and isDeleted are stored for callers and never read
 * in this class.
 */
package com.velvatec.brain.surgeon.spritetouch;

import com.velvatec.brain.surgeon.Game;
import com.velvatec.brain.surgeon.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameSprite extends Sprite {

	private String currentObject;

	private String fruitType;

	private boolean isDeleted;
	
	private SpriteClickHandler clickHander;
	
	/**
	 * Read when the sprite is constructed, so the Game instance must already exist; this class
	 * never uses the field itself.
	 */
	Game activity = Game.getGameInstance();
	

	public GameSprite(float pX, float pY, float pWidth,
			float pHeight,
			TextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
	}

	public GameSprite(float pX, float pY,
			TextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
	}

	/**
	 * Move events pass this as a GameSprite, so the handler's GameSprite overload of
	 * moveParticularSprite is chosen rather than the GameAnimatedSprite one.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if (event.isActionDown())
		{
			getClickHander().identifyClickButton(event,getCurrentObject());
		} 
		else if (event.isActionUp()) 
		{	getClickHander().stopDesireFunction(
					getCurrentObject());
		} 
		else if (event.isActionMove())
		{  getClickHander().moveParticularSprite(event,
					this, getCurrentObject());
		}
		return true;
	}

	public void updateCurrentObject(final String currentObject)
	{
		this.setCurrentObject(currentObject);
	}

	public String getCurrentObject()
	{
		return currentObject;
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
		return this.clickHander;
	}

	public void setClickHander(SpriteClickHandler clickHander)
	{
		this.clickHander = clickHander;
	}
	
	public void setFruitType(String fruitType)
	{
		this.fruitType = fruitType;
	}
	
	public String getFruitType()
	{
		return fruitType;
	}
	
	public boolean isDeleted()
	{
		return isDeleted;
	}
	
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
		
	}
}
