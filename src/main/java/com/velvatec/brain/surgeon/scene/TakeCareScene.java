/*
 * Builds the game's closing screen. createResource must run first: it publishes the static
 * instance and caches the texture regions that createScene then uses to lay out a background, an
 * animated character, three icon buttons and a hidden yes/no dialog on the HUD. Each touchable
 * sprite gets this scene as its click handler, so presses arrive in identifyClickButton keyed by
 * the name string set on the sprite. The second and third icons capture the screen into a PNG in a
 * folder on external storage, then either confirm the save or open a share chooser. Two flags make
 * later presses reuse that capture instead of taking a new one, and appearDialog pops up the
 * dialog whose yes button rebuilds and shows the menu scene.
 */
package com.velvatec.brain.surgeon.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.velvatec.brain.surgeon.Game;
import com.velvatec.brain.surgeon.interfaces.SpriteClickHandler;
import com.velvatec.brain.surgeon.manager.ResourcesManager;
import com.velvatec.brain.surgeon.manager.SceneManager;
import com.velvatec.brain.surgeon.spritetouch.GameAnimatedSprite;
import com.velvatec.brain.surgeon.spritetouch.GameSprite;

import java.io.File;

import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TakeCareScene extends Scene implements SpriteClickHandler {

	private Game activity;

	private GameAnimatedSprite yesButton;

	private GameAnimatedSprite noButton;

	private GameAnimatedSprite transImgnew;

	private GameAnimatedSprite bg;

	private GameAnimatedSprite baby;
	
	private GameAnimatedSprite[] finalIcon;

	private GameAnimatedSprite dialog;
	
	private TiledTextureRegion takeCareScreenRegion;
	
	/**
	 * Set when the first save or share capture starts. While either flag is true, icon 1 only
	 * shows a toast and icon 2 shares the existing file without capturing again. createScene
	 * resets both.
	 */
	private boolean shareButtonClick, saveButtonClick;

	private TiledTextureRegion bgRegion;

	private TiledTextureRegion dialogRegion;

	private TiledTextureRegion transImgRegionnew;

	/**
	 * Assigned in createResource, so getTakeCareSceneInstance returns null until that has run.
	 */
	private static TakeCareScene instance;
	
	/**
	 * Points at the output folder set by makeDirectory, which captureImage appends the file name
	 * to; sharePic reassigns it to the PNG file itself.
	 */
	private File brainDoctorGame;

	public static TakeCareScene getTakeCareSceneInstance() {
		return instance;
	}

	/**
	 * Must run before createScene, which reads every region cached here. The background region is
	 * taken from the BrainTreatmentScene instance, so that scene's resources must already exist.
	 */
	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		bgRegion = BrainTreatmentScene.getBrainTreatmentSceneInstance().getBgResource();
		takeCareScreenRegion = this.getResourceManager()
				.getAnimatedRegion("gfx/take_care_screen/", "take_care_screen.xml", new int[1], 8);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getTakeCareScreenResource() {
		return this.takeCareScreenRegion;
	}

	/**
	 * Flags and touch settings are reset first, and the folder exists before any capture can run.
	 * bg, baby and the icons are attached in that order, so each later sprite draws over the
	 * earlier ones, and the dialog goes on the HUD above the whole scene.
	 */
	public void createScene() {
		initilazeVariable();
		actionsOnScene();
		makeDirectory();
		bg();
		baby();
		finalIcon();
		activity.admobInterstial();
		dialog();
	}
	
	/**
	 * Scales the overlay back to 1 and registers its three touch areas, then spins the dialog in:
	 * scale 0 to 1 plus 720 degrees (two full turns) over 0.4 s. Clearing the dialog's modifiers
	 * first stops repeated calls from stacking animations.
	 */
	public void appearDialog() {
		this.registerTouchArea(transImgnew);
		this.registerTouchArea(yesButton);
		this.registerTouchArea(noButton);
		transImgnew.setScale(1);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(.4f, 0, 1), new RotationModifier(.4f, 0, 720)));
	}
	
	/**
	 * The overlay starts at scale 0, and the dialog (child of the overlay) and its buttons
	 * (children of the dialog) start hidden with it, so appearDialog only has to scale these back
	 * up.
	 */
	private void dialog() {
		this.transImgnew = activity.getAnimatedSprite(0, 0,
				100, 100, transImgRegionnew);
		activity.getHud().attachChild(transImgnew);
		// The overlay already has a parent here, so performActionsOnSprite only names it and sets
		// the handler; the same holds for both buttons.
		this.performActionsOnSprite(transImgnew, "transImgnew");
		this.registerTouchArea(transImgnew);
		transImgnew.animate(new long[] { 1 }, new int[] { 0 });
		transImgnew.setScale(0);
		
		dialog = activity.getAnimatedSprite(0, 25, 100,
				50, dialogRegion);
		transImgnew.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 1 });
		dialog.setScale(0);
		
		yesButton = activity.getAnimatedSprite(10, 25, 35,
				11, dialogRegion);	
		dialog.attachChild(yesButton);
		this.performActionsOnSprite(yesButton, "yesButton");
		this.registerTouchArea(yesButton);
		this.yesButton.animate(new long[] { 1 }, new int[] { 3 });

		noButton = activity.getAnimatedSprite(50, 25, 35,
				11, dialogRegion);
		dialog.attachChild(noButton);
		this.performActionsOnSprite(noButton, "noButton");
		this.registerTouchArea(noButton);
		this.noButton.animate(new long[] { 1 }, new int[] { 0 });
	}
	

	/**
	 * Creates the capture folder under external storage when it is absent; captureImage writes its
	 * PNG there.
	 */
	private void makeDirectory() {
		brainDoctorGame = new File(Environment.getExternalStorageDirectory()+ "/Play Nest");
		if (!brainDoctorGame.exists()) {
			brainDoctorGame.mkdir();
		}
	}
	
	private void finalIcon() {
		// Three icons spaced 23 apart from x 18, giving x = 18, 41 and 64. Icon i rests on frame
		// 2i+2 (2, 4, 6), and identifyClickButton switches it to the next frame (3, 5, 7) when
		// pressed.
		finalIcon = new GameAnimatedSprite[3];
		for (int iterator = 0; iterator < finalIcon.length; iterator++) {
		finalIcon[iterator] = activity.getAnimatedSprite(18 + iterator * 23, 9,
				19, 10, takeCareScreenRegion);
		// the leading digit is the icon index, parsed back in identifyClickButton
		performActionsOnSprite(finalIcon[iterator], iterator+"fffffinalIcon");
		registerTouchArea(finalIcon[iterator]);
		finalIcon[iterator].animate(new long[] { 1 }, new int[] { 2 + iterator*2 });
		}
	}

	/**
	 * Stores the name that identifyClickButton later matches on and makes this scene the sprite's
	 * handler. The sprite is attached to the scene only if it has no parent, so sprites nested in
	 * the dialog keep their place. Touch areas are registered by the callers.
	 */
	private void performActionsOnSprite(GameAnimatedSprite sprite, String distinguesh) {
		sprite.updateCurrentObject(distinguesh);
		sprite.setClickHandler(this);
		if (!sprite.hasParent()) {
			attachChild(sprite);
		}
	}

	private void baby() {
		baby = activity.getAnimatedSprite(-5, 15, 110,
				85, takeCareScreenRegion);
		attachChild(baby);
		// Loops frames 0 and 1, holding frame 0 for 2000 ms and frame 1 for 200 ms.
		baby.animate(new long[] {2000, 200}, new int[] {0, 1});
	}

	private void initilazeVariable()
	{
		saveButtonClick = false;
		shareButtonClick = false;
	}

	/**
	 * Touch areas are tested front to back, so an upper sprite that overlaps another gets the
	 * event first. Binding on action down keeps later move events going to the area first pressed.
	 */
	private void actionsOnScene()
	{
		this.reset();
		this.setCullingEnabled(true);
		this.setOnAreaTouchTraversalFrontToBack();
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	private void bg()
	{
		bg = activity.getAnimatedSprite(0,0,100,100,bgRegion);
		attachChild(bg);
		bg.animate(new long[] { 1 }, new int[] { 0 });
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	/**
	 * Runs on action down for every sprite this scene handles. It plays the click sound unless the
	 * soundInfo preference equals 1, then ignores touches on the overlay itself. Icon names are
	 * recognised by their second character being f: for 0fffffinalIcon that check passes and
	 * substring(0,1) parses icon 0.
	 */
	@Override
	public void identifyClickButton(TouchEvent event,
			String objectName) {
		if(activity.getSharedPreferences().getInt("soundInfo",0)!=1) 
		{
			activity.getSound()[0].setVolume(0.3f);
			activity.getSound()[0].play();
		}
		if(!objectName.equals("transImgnew"))
		{
			if(objectName.equals("yesButton"))
			{
				// Hides the overlay and dialog before leaving. The HUD children are detached on
				// the update thread so they are not removed while the engine walks them; then this
				// scene is cleared and a freshly built menu scene is shown.
				transImgnew.setScale(0);
				dialog.clearEntityModifiers();
				dialog.setScale(0);
				activity.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						activity.getHud().detachChildren();
					}
				});
				getSceneManager().clearCurrentScene(
						getSceneManager().getCurrentScene());
				activity.getMenuScene().createScene();
				getSceneManager().setScene(activity.getMenuScene());
			}
			else if(objectName.equals("noButton"))
			{
				System.exit(0);
			}
			if(objectName.substring(1,2).equals("f"))
			{
				int currentInt = 0;
				if(objectName.substring(1, 2).equals("f"))
				{
				 currentInt = Integer.parseInt(objectName.substring(0, 1));
				}
				else
				{
					currentInt = Integer.parseInt(objectName.substring(0,2));
				}
				if(currentInt == 0)
				{
					// Opens a store search through the market URI. If no activity handles that
					// URI, it falls back to the web store page.
					finalIcon[currentInt].animate(new long[] { 1 }, new int[] { 3 });
					try{
		                  	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Play%20Nest&hl=en")));
		               }catch(ActivityNotFoundException e){
		                  	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=Play%20Nest&hl=en")));
		                  }
				}
				else if(currentInt == 1)
				{
					finalIcon[currentInt].animate(new long[] { 1 }, new int[] { 5 });
					// On the first save or share press, all three icons are hidden so they stay
					// out of the picture, the flag is set and a capture starts; any later press
					// only shows a toast.
					if(!saveButtonClick && !shareButtonClick)
					{

						saveButtonClick = true;
						for (int iterator = 0; iterator < finalIcon.length; iterator++) {
							finalIcon[iterator].setVisible(false);
						}
						captureImage("takePic");
					}
					else
							activity.toastOnUIThread("Pic has been saved in directory Play Nest");
				}
				if(currentInt == 2)
				{
					finalIcon[currentInt].animate(new long[] { 1 }, new int[] { 7 });
					// Uses the same guard as save: one capture with action share, after which a
					// press shares the file already written.
					if(!saveButtonClick && !shareButtonClick)
					{
						shareButtonClick = true;
						for (int iterator = 0; iterator < finalIcon.length; iterator++) {
							finalIcon[iterator].setVisible(false);
						}
						captureImage("share");
					}
					else
						sharePic();
				}
			}
		}
	}
	/**
	 * Sends the PNG through a system chooser as image/png, using a path it rebuilds itself, so it
	 * expects a capture to have written that file already.
	 */
	private void sharePic()
	{
		activity.runOnUpdateThread(new Runnable() {

	  		@Override
	  		public void run() {
	  			brainDoctorGame=new File(Environment.getExternalStorageDirectory() 
	    					+ "/Play Nest/BrainDoctorGame.png");       			
      			Intent sendIntent = new Intent();
    			sendIntent.setAction(Intent.ACTION_SEND);
    			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(brainDoctorGame));
    			sendIntent.setType("image/png");
    			activity.startActivity(Intent.createChooser(sendIntent, "Picture Share"));      			
		  		}

		  		
		  	});
	}
	/**
	 * Captures the screen at the sizes returned by getSize into a fixed file name, so each capture
	 * overwrites the previous picture. On success the callback shows the icons again and then
	 * shares or toasts according to action. For the takePic and share actions passed here, a
	 * failure only shows the icons again.
	 */
	private void captureImage(final String action) 
	{
		String path = brainDoctorGame.getAbsolutePath()+"/BrainDoctorGame.png";
		ScreenCapture firstSnapShot = new ScreenCapture();
	    // ScreenCapture reads the frame while it draws, so it has to be in the scene for the
	    // capture to happen.
	    attachChild(firstSnapShot);
	    firstSnapShot.capture((int)activity.getSize("w", 100), (int)activity.getSize("h", 100),path,
    		new ScreenCapture.IScreenCaptureCallback() 
	    {	
		@Override
				public void onScreenCaptured(String pFilePath) 
		{	
		for (int iterator2 = 0; iterator2 < finalIcon.length; iterator2++) {
			finalIcon[iterator2].setVisible(true);
		}
		if(action.equals("share"))
			sharePic();
		else
			activity.toastOnUIThread("Picture is saved in directry Play Nest");
		}

		@Override
				public void onScreenCaptureFailed(String pFilePath, Exception pException) 
		{
		if(action.equals("eatPic"))
		{
			
		}
		else
			for (int iterator2 = 0; iterator2 < finalIcon.length; iterator2++) {
			finalIcon[iterator2].setVisible(true);
		}
		}
	    });
	}
	/**
	 * The remaining handler callbacks are empty, so up and move events on this scene's sprites
	 * have no effect.
	 */
	@Override
	public void moveParticularSprite(TouchEvent event,
			GameSprite gameSprite, String currentObject) {
		
	}

	@Override
	public void stopDesireFunction(String currentObject) {
		
	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameAnimatedSprite gameAnimatedSprite, String currentObject) 
	{
	}
}
