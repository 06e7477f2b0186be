package com.velvatec.brain.surgeon.manager;

import com.velvatec.brain.surgeon.Game;

import org.andengine.entity.scene.Scene;

/**
 * Shows a scene through the engine and remembers it.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private Scene currentScene;

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public void setScene(Scene scene) {
		Game.getGameInstance().getEngine().setScene(scene);
		currentScene = scene;
	}

	public Scene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Empties the scene, so that its createScene builds it afresh.
	 */
	public void clearCurrentScene(Scene scene) {
		scene.detachChildren();
		scene.clearTouchAreas();
		scene.clearEntityModifiers();
	}
}
