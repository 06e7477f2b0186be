/*
 * Sets up the activity: a fixed 480×800 portrait camera with a HUD, the overlay, dialog and click
 * sound that the screens share, then each screen's own textures, after which the menu is built and
 * shown. Managers and scenes reach the activity through the static instance, which is null until
 * onCreateEngineOptions has run. The back key goes to whichever screen SceneManager last showed.
 */
package com.velvatec.brain.surgeon;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velvatec.brain.surgeon.manager.ResourcesManager;
import com.velvatec.brain.surgeon.manager.SceneManager;
import com.velvatec.brain.surgeon.scene.BrainTreatmentScene;
import com.velvatec.brain.surgeon.scene.MenuScene;
import com.velvatec.brain.surgeon.scene.TakeCareScene;
import com.velvatec.brain.surgeon.spritetouch.GameAnimatedSprite;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The activity: a portrait camera, every region and the click sound, the menu first, and the back
 * key opening the exit dialog of the screen that shows.
 */
public class Game extends SimpleBaseGameActivity {

	/**
	 * These are scene units, not pixels, and every percentage in getSize is taken of them, so
	 * getSize("w", 25) is 120.
	 */
	private static final float CAMERA_WIDTH = 480, CAMERA_HEIGHT = 800;

	private static Game instance;

	private HUD hud;

	private TiledTextureRegion transImgRegion, dialogRegion;

	private Sound[] sound;

	private MenuScene menuScene;

	private TakeCareScene takeCareScene;

	InterstitialAd interstitialAd;

	public static Game getGameInstance() {
		return instance;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// This is assigned first because getTiledRegion and the scenes' createResource calls in
		// onCreateResources fetch the activity through getGameInstance.
		instance = this;
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		hud = new HUD();
		camera.setHUD(hud);
		interstitialAd = new InterstitialAd(this);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	/**
	 * The treatment screen's resources come before the take-care screen's and the menu's, which
	 * borrow its background.
	 */
	@Override
	protected void onCreateResources() {
		transImgRegion = ResourcesManager.getInstance().getTiledRegion(16, 16, "gfx/game/overlay.png", 1, 1);
		// frames: 0 No, 1 take-care dialog, 2 exit dialog, 3 Yes
		dialogRegion = ResourcesManager.getInstance().getTiledRegion(512, 64, "gfx/game/dialog.png", 4, 1);
		try {
			sound = new Sound[] { SoundFactory.createSoundFromAsset(this, "mfx/click.wav") };
		} catch (IOException e) {
			// A missing click asset stops resource loading with an unchecked exception that wraps
			// the IOException.
			throw new IllegalStateException(e);
		}
		// This object is not kept; MenuScene later reaches the treatment screen through
		// BrainTreatmentScene.getBrainTreatmentSceneInstance.
		new BrainTreatmentScene().createResource();
		takeCareScene = new TakeCareScene();
		takeCareScene.createResource();
		menuScene = new MenuScene();
		menuScene.createResource();
	}

	@Override
	protected Scene onCreateScene() {
		// Only the menu is built at start; MenuScene builds the treatment screen when Play is
		// pressed.
		menuScene.createScene();
		// Showing the menu through SceneManager records it as current, which onKeyDown and the
		// Play handler both read.
		SceneManager.getInstance().setScene(menuScene);
		return menuScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Scene scene = SceneManager.getInstance().getCurrentScene();
		// Returning true consumes the back key, so on these two screens it only opens the dialog;
		// on the menu it falls through to the activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && scene instanceof BrainTreatmentScene) {
			((BrainTreatmentScene) scene).appearDialog();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && scene instanceof TakeCareScene) {
			((TakeCareScene) scene).appearDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows an interstitial when one has loaded, and asks for one otherwise.
	 */
	public void admobInterstial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call does only one thing: on a fresh ad it requests one, and a later call
				// shows it if that request has loaded by then.
				if (interstitialAd.isLoaded())
					interstitialAd.show();
				else
					interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	/**
	 * That percentage of the camera's width ("w") or height ("h").
	 */
	public float getSize(String side, float percent) {
		// Any side other than "w" gives the height, so getSize("h", 8) is 64.
		return (side.equals("w") ? CAMERA_WIDTH : CAMERA_HEIGHT) * percent / 100;
	}

	/**
	 * A sprite whose position and size are percentages of the camera.
	 */
	public GameAnimatedSprite getAnimatedSprite(float x, float y, float width, float height,
			ITiledTextureRegion region) {
		// Horizontal values scale by the width and vertical ones by the height, so (30, 45, 40,
		// 10) gives x 144, y 360, width 192 and height 80.
		return new GameAnimatedSprite(getSize("w", x), getSize("h", y), getSize("w", width),
				getSize("h", height), region, getVertexBufferObjectManager());
	}

	public TiledTextureRegion getTransparentResource() {
		return transImgRegion;
	}

	public TiledTextureRegion getDialogResource() {
		return dialogRegion;
	}

	public HUD getHud() {
		return hud;
	}

	public SharedPreferences getSharedPreferences() {
		// getPreferences keeps one private file for this activity, the same file on every call, so
		// "soundInfo" written here is what MenuScene reads.
		return getPreferences(MODE_PRIVATE);
	}

	public Sound[] getSound() {
		return sound;
	}

	public MenuScene getMenuScene() {
		return menuScene;
	}

	public TakeCareScene getTakeCareScene() {
		return takeCareScene;
	}
}
