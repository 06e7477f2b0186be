package com.velvatec.brain.surgeon.interfaces;

import com.velvatec.brain.surgeon.spritetouch.GameAnimatedSprite;
import com.velvatec.brain.surgeon.spritetouch.GameSprite;

import org.andengine.input.touch.TouchEvent;

/**
 * Receives a sprite's down, up and move by the sprite's name.
 */
public interface SpriteClickHandler {

	void identifyClickButton(TouchEvent event, String name);

	void stopDesireFunction(String name);

	void moveParticularSprite(TouchEvent event, GameSprite gameSprite, String name);

	void moveParticularSprite(TouchEvent event, GameAnimatedSprite gameAnimatedSprite, String name);
}
