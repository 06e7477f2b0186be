/*
 * The menu screen: createResource loads the play button's texture, and createScene lays the
 * borrowed background and the button over the camera. A touch on the button comes back through
 * identifyClickButton, which plays the click, empties the scene that shows and builds and shows
 * the treatment screen. Releases and drags are ignored.
 */
package com.velvatec.brain.surgeon.scene;

import com.velvatec.brain.surgeon.Game;
import com.velvatec.brain.surgeon.interfaces.SpriteClickHandler;
import com.velvatec.brain.surgeon.manager.ResourcesManager;
import com.velvatec.brain.surgeon.manager.SceneManager;
import com.velvatec.brain.surgeon.spritetouch.GameAnimatedSprite;
import com.velvatec.brain.surgeon.spritetouch.GameSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * First screen: the shared background and a Play button that builds and shows the treatment
 * screen. This scene handles its own sprite touches by their names.
 */
public class MenuScene extends Scene implements SpriteClickHandler {

	private Game activity;

	private TiledTextureRegion playRegion;

	public void createResource() {
		activity = Game.getGameInstance();
		playRegion = ResourcesManager.getInstance().getTiledRegion(128, 64, "gfx/menu/play.png", 1, 1);
	}

	public void createScene() {
		// the background is borrowed from the treatment screen
		GameAnimatedSprite bg = activity.getAnimatedSprite(0, 0, 100, 100,
				BrainTreatmentScene.getBrainTreatmentSceneInstance().getBgResource());
		attachChild(bg);
		// This is a single 1 ms frame with index 0, since new int[1] holds one zero, so frame 0 is
		// what shows.
		bg.animate(new long[] { 1 }, new int[1]);

		// The button covers x 144 to 336 and y 360 to 440 of the 480×800 camera, so a tap at the
		// middle of the screen hits it.
		GameAnimatedSprite playButton = activity.getAnimatedSprite(30, 45, 40, 10, playRegion);
		playButton.updateCurrentObject("playButton");
		playButton.setClickHandler(this);
		attachChild(playButton);
		registerTouchArea(playButton);
		playButton.animate(new long[] { 1 }, new int[1]);
	}

	@Override
	public void identifyClickButton(TouchEvent event, String name) {
		// The click sound plays unless the "soundInfo" preference is 1.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.3f);
			activity.getSound()[0].play();
		}
		if (name.equals("playButton")) {
			// The scene cleared here is the menu itself, so a later createScene on it starts from
			// empty instead of adding a second background and button.
			SceneManager.getInstance().clearCurrentScene(SceneManager.getInstance().getCurrentScene());
			BrainTreatmentScene brainTreatmentScene = BrainTreatmentScene.getBrainTreatmentSceneInstance();
			brainTreatmentScene.createScene();
			SceneManager.getInstance().setScene(brainTreatmentScene);
		}
	}

	@Override
	public void stopDesireFunction(String name) {
	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameSprite gameSprite, String name) {
	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameAnimatedSprite gameAnimatedSprite, String name) {
	}
}
