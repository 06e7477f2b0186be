// Stand-in for AndEngine: ticks the scene and HUD at a fixed step on the main looper, and hands them touches.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements Runnable {
	private static final long STEP_MILLIS = 20;
	private final Camera camera;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<Runnable> updateQueue = new ArrayList<>();
	private Scene scene;

	public Engine(EngineOptions options) { camera = options.getCamera(); }

	public Scene getScene() { return scene; }

	public void setScene(Scene scene) { this.scene = scene; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }

	/** Runs at the next tick. */
	public void runOnUpdateThread(Runnable runnable) { updateQueue.add(runnable); }

	public void start() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, STEP_MILLIS);
	}

	public void stop() { handler.removeCallbacks(this); }

	/**
	 * Each tick advances the scene and HUD by a fixed 0.02 s on the main looper, unlike AndEngine,
	 * whose own update thread passes the real time elapsed since the last update.
	 */
	@Override
	public void run() {
		List<Runnable> queued = new ArrayList<>(updateQueue);
		updateQueue.clear();
		for (Runnable runnable : queued)
			runnable.run();
		scene.onUpdate(STEP_MILLIS / 1000f);
		if (camera.getHUD() != null)
			camera.getHUD().onUpdate(STEP_MILLIS / 1000f);
		handler.postDelayed(this, STEP_MILLIS);
	}

	/** Turns the view's pixels into camera coordinates; the HUD gets the touch first. */
	public boolean onTouch(View view, MotionEvent motionEvent) {
		TouchEvent event = new TouchEvent(motionEvent.getActionMasked(),
				motionEvent.getX() * camera.getWidth() / view.getWidth(),
				motionEvent.getY() * camera.getHeight() / view.getHeight());
		HUD hud = camera.getHUD();
		return hud != null && hud.onSceneTouchEvent(event) || scene.onSceneTouchEvent(event);
	}
}
