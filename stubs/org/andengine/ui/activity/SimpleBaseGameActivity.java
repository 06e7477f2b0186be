// Stand-in for AndEngine: the activity that sets up the engine, its resources and first scene, and runs it.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
	private Engine engine;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = new Engine(onCreateEngineOptions());
		View surface = new View(this); // the render surface; nothing is drawn on it here
		surface.setOnTouchListener(engine::onTouch);
		setContentView(surface);
		// Resources and scene are made right here in onCreate, while AndEngine makes them once its
		// GL surface has been created.
		onCreateResources();
		engine.setScene(onCreateScene());
	}

	@Override
	protected void onResume() {
		super.onResume();
		engine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		engine.stop();
	}

	public Engine getEngine() { return engine; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return engine.getVertexBufferObjectManager(); }

	public void runOnUpdateThread(Runnable runnable) { engine.runOnUpdateThread(runnable); }

	public void toastOnUIThread(final String text) {
		runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
	}
}
