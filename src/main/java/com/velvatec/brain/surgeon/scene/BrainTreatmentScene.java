/*
 * Builds and runs an interactive treatment scene in which the player uses four tools in a fixed
 * order: an injection, a water pipe, an inhaler and a germ-killing glass. createResource must run
 * before createScene, because createScene builds every sprite from the regions it loads and
 * attaches them in a parent order where later sprites hang off earlier ones. Taps come back
 * through identifyClickButton and drags through moveParticularSprite. Each finished step unlocks
 * and pulses the next icon, while the shared booleanVar flags and the vanish counters keep
 * progress between touch events. stopDesireFunction undoes each drag's zoom and water effects, and
 * the final plaster step reveals an arrow that switches to the take-care scene.
 */
package com.velvatec.brain.surgeon.scene;

import com.velvatec.brain.surgeon.Game;
import com.velvatec.brain.surgeon.interfaces.SpriteClickHandler;
import com.velvatec.brain.surgeon.manager.ResourcesManager;
import com.velvatec.brain.surgeon.manager.SceneManager;
import com.velvatec.brain.surgeon.spritetouch.GameAnimatedSprite;
import com.velvatec.brain.surgeon.spritetouch.GameSprite;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticInOut;

/**
 * Acts as its own click handler: performActionsOnSprite gives each tagged sprite this scene, so
 * every tap or drag returns here keyed by the string the sprite was tagged with.
 */
public class BrainTreatmentScene extends Scene implements SpriteClickHandler {

	private Game activity;
	/**
	 * brainTreatmentScreenRegion supplies every body, dirt, germ and tool frame; the frame indexes
	 * passed to animate in this scene run from 0 to 52.
	 */
	private TiledTextureRegion brainTreatmentScreenRegion, bgRegion,msgRegion;
	/**
	 * The arrays dirt, germ, dust, icon and msg are sized and filled in their builder methods, and
	 * every sprite here is created by createScene, so none may be touched before it runs.
	 */
	private GameAnimatedSprite bg, lowerBody, head, nose, brain, eyeBrow,
			hair, dirt[], water, germ[], dust[], container, plasterOnHead,
			icon[], menuIcon, inhaler, waterPipe, injectionForFoot,indicator,
			injection, injectionForFootOther, germKiller,rightArrow,plate,plaster,dialog,
			injectionTail,injectionTailForFoot,injectionMixture,injectionMixtureForFoot,msg[];
	private GameAnimatedSprite waterDrop[], transImg ,yesButton,noButton,transImgforKiller, transImgnew;
	private TiledTextureRegion transImgRegion, transImgRegionnew, dialogRegion;
	/**
	 * Only moveGerm reads this, so initilazeVariable must create it before germ() runs.
	 */
	private Random random; // for random number
	/**
	 * Index 0 marks dust cleared, 3 dirt cleared and 5 all germs killed; 1, 2 and 4 mark that the
	 * current water, inhaler or killer drag has already zoomed the body.
	 */
	private boolean[] booleanVar; // for normal variable
	/**
	 * Tallies of cleared dust and dirt; moveParticularSprite resets each one to 0 whenever it
	 * meets an item still in view.
	 */
	private int dustVanishCounter, dirtVanishCounter;
	
	/**
	 * Set by createResource, so the getter returns null until that has run at least once.
	 */
	private static BrainTreatmentScene instance;

	public static BrainTreatmentScene getBrainTreatmentSceneInstance()
	{
		return instance;
	}
	/**
	 * Loads every region the scene draws from and records this object as the shared instance;
	 * createScene and both region getters depend on it having run first.
	 */
	public void createResource() {
		instance = this;
		
		activity = Game.getGameInstance();
		transImgRegionnew = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		// A single 1x1 tile used as the hit probe that collidesWith tests against dirt and germs.
		transImgRegion = getResourceManager().getTiledRegion(32, 28,
				"gfx/splash_screen/trans_img.png", 1, 1); // this is transparent
		// image inside the glass
		bgRegion = getResourceManager().getTiledRegion(768, 1024,
				"gfx/brain_treatment_screen/bg.png", 1, 1);
		brainTreatmentScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/brain_treatment_screen/", "brain_treatment_screen.xml",
				new int[1], 53);
		// Five message frames, indexes 0 to 4, one for each banner built in msg().
		msgRegion=getResourceManager().getAnimatedRegion("gfx/brain_treatment_screen/", "msg.xml", new int[1],5);
	}
	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	/**
	 * Returns null until createResource has run.
	 */
	public TiledTextureRegion getBgResource() {
		return bgRegion;
	}

	public TiledTextureRegion getBrainTreatmentResource() {
		return brainTreatmentScreenRegion;
	}

	/**
	 * Call order matters: random must exist before germ(), lowerBody before head, head before
	 * everything attached to it, and inhaler and germKiller before transImg. Children are drawn in
	 * attach order, so the dialog, built last, sits above all the rest.
	 */
	public void createScene() {
		initilazeVariable();
		actionsOnScene();
		bg(); // create a background of this scene
		lowerBody(); // create a body
		head(); // create a whole head
		nose(); // create nose
		hair(); // hair on the head
		brain(); // brain for head
		eyeBrow(); // eyebrow in head
		dirt(); // for create a dirt
		water(); // water drops that appear on the head
		germ(); // create a germ in the brain
		dust(); // dust on head
		plasterOnHead(); // plaster on head
		iconOnContainer(); // icons on panel
		injection(); // injection for give anastetic
		injectionForFoot();
		indicator();
		waterPipe(); // water pipe for to wash the dust
		inhaler(); // inhaler for to take the out the air from germ
		germKiller(); // glass in that transparent image is there
		transImg(); // put the transparent image in inhaler and glass
		plateWithPlaster(); // plate with plaster for stick on body
		msg();
		arrow();
		activity.admobInterstial();
		dialog();
	}

	/**
	 * Re-arms the exit dialog: it registers the three touch areas, grows the overlay to full scale
	 * and spins the panel in from scale 0 to 1 with two full turns over 0.4 s.
	 */
	public void appearDialog() {
		registerTouchArea(transImgnew);
		registerTouchArea(yesButton);
		registerTouchArea(noButton);
		transImgnew.setScale(1);
		// Clearing first stops an earlier spin from fighting the new one if the dialog is shown
		// twice.
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.4f, 0, 1), new RotationModifier(
						0.4f, 0, 720)));
	}
	/**
	 * Builds the exit dialog as a tree under a full-screen overlay held at scale 0. Children
	 * inherit the parent's scale, so the whole tree stays hidden until appearDialog enlarges it.
	 */
	private void dialog()
	{
		// Uses the same 0, 0, 100, 100 placement as the background, so the overlay covers the
		// scene.
		transImgnew=activity.getAnimatedSprite(0, 0, 100, 100, transImgRegionnew);
		performActionsOnSprite(transImgnew, "transImgnew");
		registerTouchArea(transImgnew);
		transImgnew.animate(new long[]{1}, new int[1]);
		transImgnew.setScale(0.0f);
		
		dialog = activity.getAnimatedSprite(0, 25, 100, 50, dialogRegion);
		transImgnew.attachChild(dialog);
		// Frames 2, 3 and 0 of dialogRegion select the panel, the yes button and the no button.
		dialog.animate(new long[] { 1 }, new int[] { 2 });
		dialog.setScale(0.0f);

		yesButton = activity.getAnimatedSprite(10, 25, 35, 11, dialogRegion);
		dialog.attachChild(yesButton);
		performActionsOnSprite(yesButton, "yesButton");
		registerTouchArea(yesButton);
		yesButton.animate(new long[] { 1 }, new int[] { 3 });

		noButton = activity.getAnimatedSprite(50, 25, 35, 11, dialogRegion);
		dialog.attachChild(noButton);
		performActionsOnSprite(noButton, "noButton");
		registerTouchArea(noButton);
		noButton.animate(new long[] { 1 }, new int[1]);
	}
	/**
	 * Builds five hint banners placed above the screen at y -118. Tapping icon id slides msg[id]
	 * out and msg[id+1] in, so msg[0] greets the player and msg[4] leaves when the last germ dies.
	 */
	private void msg()
	{
		msg=new GameAnimatedSprite[5];
		for (int i = 0; i < msg.length; i++) {
			msg[i]=activity.getAnimatedSprite(15, -118, 70, 12,msgRegion);
			attachChild(msg[i]);
			// The frame mapping is not sequential: indexes 0 to 4 show frames 2, 4, 3, 1 and 0.
			if(i==0) msg[i].animate(new long[] {1},new int[] {2});
			else if(i==1) msg[i].animate(new long[] {1},new int[] {4});
			else if(i==2) msg[i].animate(new long[] {1},new int[] {3});
			else if(i==3) msg[i].animate(new long[] {1},new int[] {1});
			else if(i==4) msg[i].animate(new long[] {1},new int[] {0});
		}
		// Only the first banner enters now; identifyClickButton brings the others in step by step.
		moveMsg(msg[0], "in");
	}
	/**
	 * Any string other than "in" slides the sprite out. "in" waits 0.7 s, then bounces y down to
	 * height 8 over 0.8 s; "out" moves x to width -100 over 0.5 s.
	 */
	private void moveMsg(GameAnimatedSprite sprite,String msg)
	{
		if(msg.equals("in"))
			sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.7f),
					new MoveYModifier(0.8f, sprite.getY(), activity.getSize("h", 8),EaseBounceOut.getInstance())));
		else
			sprite.registerEntityModifier(new MoveXModifier(0.5f, sprite.getX(), activity.getSize("w", -100),EaseElasticIn.getInstance()));
	}
	// this is used for plaster to stick on apprin
	private void plasterOnHead() {
		// Hidden until the plaster on the plate is tapped, which swaps the two.
		plasterOnHead = activity.getAnimatedSprite(8.5f, 1.6f,
				42.5f, 26f, brainTreatmentScreenRegion);
		head.attachChild(plasterOnHead);
		plasterOnHead.animate(new long[] { 1 }, new int[] { 38 });
		plasterOnHead.setVisible(false);
	}
	// func. for plate with plaster on that
	private void plateWithPlaster() {
		// plate is used for that plate of plaster on head
		plate = activity.getAnimatedSprite(235, 26, 50f, 10f,
				brainTreatmentScreenRegion);
		// Starts at x 235 and is only brought on by moveSpriteOnScreen(plate, 35) once every germ
		// is gone.
		attachChild(plate);
		plate.animate(new long[] { 1 }, new int[] { 52 });
		// plaster is used for to stick on apprin
		plaster = activity.getAnimatedSprite(15, -7, 28f, 16f,
				brainTreatmentScreenRegion);
		// A child of the plate, so it slides with it, and it is tagged so a tap reaches
		// identifyClickButton.
		plate.attachChild(plaster);
		performActionsOnSprite(plaster, "plaster");
		registerTouchArea(plaster);
		plaster.animate(new long[] { 1 }, new int[] { 48 });
	}
	/**
	 * The arrow is tagged now but gets no touch area until visibleRightArrow runs, so it cannot be
	 * tapped while hidden.
	 */
	private void arrow()
	{
		rightArrow=activity.getAnimatedSprite(65, 86, 23f, 15f,
				brainTreatmentScreenRegion);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[] { 1 }, new int[] { 51 });
		rightArrow.setVisible(false);
	}
	/**
	 * Called from the listener that fires when the plate has finished sliding away.
	 */
	private void visibleRightArrow()
	{
		rightArrow.setVisible(true);
		registerTouchArea(rightArrow);
		animateRightArrow(rightArrow);
	}
	/**
	 * Loops a 1 s bounce right by width 6 and a 1 s return. Both ends are read once here, so the
	 * loop does not drift.
	 */
	private void animateRightArrow(GameAnimatedSprite gameAnimatedSprite)
	{
		gameAnimatedSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(1, gameAnimatedSprite.getX(),
						gameAnimatedSprite.getX()+activity.getSize("w", 6), EaseBounceOut.getInstance()) ,
						new MoveXModifier(1, gameAnimatedSprite.getX()+activity.getSize("w", 6), gameAnimatedSprite.getX()))));
	}
	/**
	 * Starts at x 240, the same parked spot as the other tools, tilted 50 degrees.
	 */
	private void germKiller() {
		germKiller = activity.getAnimatedSprite(240, 20, 15f,
				15f, brainTreatmentScreenRegion);
		performActionsOnSprite(germKiller, "germKiller");
		registerTouchArea(germKiller);
		germKiller.animate(new long[] { 1 }, new int[1]);
		germKiller.setRotation(50.0f);
	}

	/**
	 * Gives the inhaler and the glass small probes. Removal tests collide dirt and germs with
	 * these, so only the small area they cover counts, not the whole tool sprite.
	 */
	private void transImg() {
		transImg = activity.getAnimatedSprite(84, -5, 4f, 2f,
				transImgRegion);
		inhaler.attachChild(transImg);
		transImg.animate(new long[] { 1 }, new int[1]);
		
		transImgforKiller = activity.getAnimatedSprite(3, 0, 2f, 1f,
				transImgRegion);
		germKiller.attachChild(transImgforKiller);
		transImgforKiller.animate(new long[] { 1 }, new int[1]);
	}

	private void inhaler() {
		// Tools start at x 240 and are brought on only when their icon is tapped; setScaleX(-1)
		// mirrors each one horizontally.
		inhaler = activity.getAnimatedSprite(240, 20, 80f,
				30f, brainTreatmentScreenRegion);
		performActionsOnSprite(inhaler, "inhaler");
		registerTouchArea(inhaler);
		inhaler.animate(new long[] { 1 }, new int[] { 5 });
		inhaler.setScaleX(-1);
	}

	private void waterPipe() {
		waterPipe = activity.getAnimatedSprite(240, 20, 80f,
				30f, brainTreatmentScreenRegion);
		performActionsOnSprite(waterPipe, "waterPipe");
		registerTouchArea(waterPipe);
		waterPipe.animate(new long[] { 1 }, new int[] { 15 });
		waterPipe.setScaleX(-1);

		// The water stream is a child of the pipe, alternating frames 25 and 26 every 50 ms, and
		// is shown only while the pipe is being dragged.
		water = activity.getAnimatedSprite(72, 4, 20, 8,
				brainTreatmentScreenRegion);
		waterPipe.attachChild(water);
		water.animate(new long[] { 50, 50 }, new int[] { 25, 26 });
		water.setVisible(false);
	}
	/**
	 * The target the injection must touch; it stays hidden until icon 0 is tapped.
	 */
	private void indicator()
	{
		indicator = activity.getAnimatedSprite(30, 54, 6, 3.5f,
				brainTreatmentScreenRegion);
		attachChild(indicator);
		indicator.animate(new long[] { 1 }, new int[] { 46 });
		indicator.setVisible(false);
	}
	/**
	 * Second injection stage, hidden and with no touch area until the first injection hits the
	 * indicator. Its tail, mixture and outline are children, so hiding this sprite hides them all.
	 */
	private void injectionForFoot() {
		injectionForFoot = activity.getAnimatedSprite(25, 55, 3f, 10f,
				brainTreatmentScreenRegion);
		attachChild(injectionForFoot);
		performActionsOnSprite(injectionForFoot, "injectionForFoot");
		injectionForFoot.animate(new long[] { 1 }, new int[] { 14 });
		// Rotation is set before the children are attached, and the children take it on because
		// they are drawn in the parent's rotated frame.
		injectionForFoot.setRotation(40);
		injectionForFoot.setVisible(false);
		
		injectionTailForFoot = activity.getAnimatedSprite(0.3f, 1, 2.9f, 12f,
				brainTreatmentScreenRegion);
		injectionForFoot.attachChild(injectionTailForFoot);
		performActionsOnSprite(injectionTailForFoot, "injectionTailForFoot");
		injectionTailForFoot.animate(new long[] { 1 }, new int[] { 13 });
		
		injectionMixtureForFoot = activity.getAnimatedSprite(0.2f, 1.2f, 2.7f, 6.7f,
				brainTreatmentScreenRegion);
		injectionForFoot.attachChild(injectionMixtureForFoot);
		injectionMixtureForFoot.animate(new long[] { 1 }, new int[] { 12 });

		injectionForFootOther = activity.getAnimatedSprite(0, 0, 3f, 10f,
				brainTreatmentScreenRegion);
		injectionForFoot.attachChild(injectionForFootOther);
		performActionsOnSprite(injectionForFootOther, "injectionForFootOther");
		injectionForFootOther.animate(new long[] { 1 }, new int[] { 14 });
	}

	/**
	 * The dragged first injection: injectionTail is the parent that moves, and injection is the
	 * outline child. moveParticularSprite treats a drag on either one the same way.
	 */
	private void injection() {
		injectionTail = activity.getAnimatedSprite(160, 25,
				2.9f, 10f, brainTreatmentScreenRegion);
		performActionsOnSprite(injectionTail, "injectionTail");
		registerTouchArea(injectionTail);
		injectionTail.animate(new long[] { 1 }, new int[] { 13 });
		injectionTail.setRotation(30);
		
		injectionMixture = activity.getAnimatedSprite(0.2f, -1.8f,
				2.7f, 6.7f, brainTreatmentScreenRegion);
		injectionTail.attachChild(injectionMixture);
		injectionMixture.animate(new long[] { 1 }, new int[] { 12 });

		injection = activity.getAnimatedSprite(-0.2f, -3, 3f,
				10f, brainTreatmentScreenRegion);
		injectionTail.attachChild(injection);
		performActionsOnSprite(injection, "injection");
		registerTouchArea(injection);
		injection.animate(new long[] { 1 }, new int[] { 14 });
	}

	// this will add a icon on container
	private void iconOnContainer() {
		// container create for to attach all icons
		container = activity.getAnimatedSprite(0, 90, 100f, 10f,
				brainTreatmentScreenRegion);
		// Bar behind the icons; the icons and menuIcon all start stacked at 83, 91.
		attachChild(container);
		container.animate(new long[] { 1 }, new int[] { 50 });

		// Icons show frames 43, 44, 45 and 42 and get no touch area until their step is unlocked.
		icon = new GameAnimatedSprite[4];
		icon[0] = activity.getAnimatedSprite(83, 91, 15f, 9f,
				brainTreatmentScreenRegion);
		icon[0].animate(new long[] { 1 }, new int[] { 43 });
		icon[1] = activity.getAnimatedSprite(83, 91, 15f, 9f,
				brainTreatmentScreenRegion);
		icon[1].animate(new long[] { 1 }, new int[] { 44 });
		icon[2] = activity.getAnimatedSprite(83, 91, 15f, 9f,
				brainTreatmentScreenRegion);
		icon[2].animate(new long[] { 1 }, new int[] { 45 });
		icon[3] = activity.getAnimatedSprite(83, 91, 15f, 9f,
				brainTreatmentScreenRegion);
		icon[3].animate(new long[] { 1 }, new int[] { 42 });

		// attach all the icons to the scene; the leading digit identifies the icon
		for (int i = 0; i < icon.length; i++) {
			// Tags read like "2mmmmmenuIcon": identifyClickButton checks that the character at
			// index 1 is m and uses the leading digit as the icon index.
			performActionsOnSprite(icon[i], i+"mmmmmenuIcon");
		}

		// menuIcon rolls the icons out onto the container
		menuIcon = activity.getAnimatedSprite(83, 91, 15f, 9f,
				brainTreatmentScreenRegion);
		menuIcon.animate(new long[] { 1 }, new int[] { 49 });
		performActionsOnSprite(menuIcon, "menuIcon");
		registerTouchArea(menuIcon);
	}

	/**
	 * Tags the sprite, routes its events here and attaches it to the scene only if it has no
	 * parent, so sprites already attached to another sprite stay where they are.
	 */
	private void performActionsOnSprite(GameAnimatedSprite gameAnimatedSprite,
			String spriteName) {
		gameAnimatedSprite.updateCurrentObject(spriteName);
		gameAnimatedSprite.setClickHandler(this);
		if (!gameAnimatedSprite.hasParent())
			attachChild(gameAnimatedSprite);
	}

	// roll an icon along the container; the last one enables the first icon
	private void rotateSprite(final GameAnimatedSprite gameAnimatedSprite, final float idValue,
			final float xPos) {
		gameAnimatedSprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(idValue), new ParallelEntityModifier(
						new RotationModifier(1f, 0, -720), new MoveXModifier(
								1f, gameAnimatedSprite.getX(), activity.getSize("w", xPos),
								new IEntityModifier.IEntityModifierListener() {
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier, IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier, IEntity pItem) {
										// Only the call with delay 1.5 (icon[3]) matches. With
										// equal 1 s moves it finishes last, at 2.5 s, so icon[0]
										// unlocks after all four have landed.
										if (idValue == 1.5f) {
											registerTouchArea(icon[0]);
											scaleSprite(icon[0]);
										}
									}
								}))));
	}

	/**
	 * Endless pulse from scale 1 to 1.3 and back, 0.5 s each way. Callers stop it with
	 * clearEntityModifiers followed by setScale(1).
	 */
	private void scaleSprite(GameAnimatedSprite gameAnimatedSprite) {
		gameAnimatedSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.5f, 1f, 1.3f),
						new ScaleModifier(0.5f, 1.3f, 1f))));
	}

	/**
	 * Four dust patches on the head (frames 6 to 9) at full alpha; the water drag fades them to 0.
	 */
	private void dust() {
		dust = new GameAnimatedSprite[4];
		dust[0] = activity.getAnimatedSprite(10, 12, 20f, 8f,
				brainTreatmentScreenRegion);
		dust[1] = activity.getAnimatedSprite(23, 9, 22f, 10f,
				brainTreatmentScreenRegion);
		dust[2] = activity.getAnimatedSprite(12, 18, 23f, 8f,
				brainTreatmentScreenRegion);
		dust[3] = activity.getAnimatedSprite(26, 16, 18f, 10f,
				brainTreatmentScreenRegion);

		for (int i = 0; i < dust.length; i++) {
			head.attachChild(dust[i]);
			dust[i].animate(new long[] { 1 }, new int[] { i + 6 });
		}
	}

	// create a germ in the brain
	private void germ() {
		// Seven germs inside the head; only germs 0, 1 and 6 wander.
		germ = new GameAnimatedSprite[7];
		germ[0] = activity.getAnimatedSprite(18, 10, 2f, 1f,
				brainTreatmentScreenRegion);
		moveGerm(germ[0], 6.0f, 2.0f);

		germ[1] = activity.getAnimatedSprite(36, 11, 3f, 1f,
				brainTreatmentScreenRegion);
		moveGerm(germ[1], 4.0f, -3f);

		germ[2] = activity.getAnimatedSprite(30, 15, 2f, 1f,
				brainTreatmentScreenRegion);

		germ[3] = activity.getAnimatedSprite(18, 17, 2f, 1f,
				brainTreatmentScreenRegion);

		germ[4] = activity.getAnimatedSprite(36, 16, 3f, 1f,
				brainTreatmentScreenRegion);

		germ[5] = activity.getAnimatedSprite(18, 20, 2f, 1f,
				brainTreatmentScreenRegion);

		germ[6] = activity.getAnimatedSprite(36, 20, 2f, 1f,
				brainTreatmentScreenRegion);
		moveGerm(germ[6], 7f, -2f);

		// The frame choice gives germs 0 to 6 frames 39, 40, 41, 40, 40, 39 and 39.
		for (int i = 0; i < germ.length; i++) {
			head.attachChild(germ[i]);
			if (i > 4)
				germ[i].animate(new long[] { 1 }, new int[] { 39 });
			else if (i > 2 && i <= 4)
				germ[i].animate(new long[] { 1 }, new int[] { 40 });
			else
				germ[i].animate(new long[] { 1 }, new int[] { i + 39 });
			// Germs start at scale 0.1, nearly invisible, until zoomBody grows them to 1.
			germ[i].setScale(0.1f, 0.1f);
		}
	}

	// move germ back and forth after a random delay
	private void moveGerm(GameAnimatedSprite germ, final float x, final float y) {
		germ.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(random.nextInt(2)+0.001f), 
				new LoopEntityModifier(new SequenceEntityModifier(new MoveModifier(3, germ.getX(), germ.getX()
						+ activity.getSize("w", x), germ.getY(), germ.getY() + activity.getSize("h", y)), new MoveModifier(
								3, germ.getX() + activity.getSize("w", x), germ.getX(), germ.getY()
										+ activity.getSize("h", y), germ.getY())))));
	}

	/**
	 * Four wet patches (frames 21 to 24) that start fully transparent and are faded in where the
	 * water stream touches.
	 */
	private void water() {
		waterDrop = new GameAnimatedSprite[4];
		waterDrop[0] = activity.getAnimatedSprite(18, 10, 8, 3,
				brainTreatmentScreenRegion);
		waterDrop[1] = activity.getAnimatedSprite(25, 12, 16, 5,
				brainTreatmentScreenRegion);
		waterDrop[2] = activity.getAnimatedSprite(33, 18, 12, 4,
				brainTreatmentScreenRegion);
		waterDrop[3] = activity.getAnimatedSprite(15, 18, 13, 5,
				brainTreatmentScreenRegion);

		for (int i = 0; i < waterDrop.length; i++) {
			head.attachChild(waterDrop[i]);
			waterDrop[i].animate(new long[] { 1 }, new int[] { i + 21 });
			waterDrop[i].setAlpha(0);
		}
	}

	/**
	 * Four dirt specks (frames 16 to 19) held at scale 0.2 until zoomBody enlarges them to 1 for
	 * the inhaler.
	 */
	private void dirt() {
		dirt = new GameAnimatedSprite[4];
		dirt[0] = activity.getAnimatedSprite(22, 3, 5f, 3f,
				brainTreatmentScreenRegion);
		dirt[1] = activity.getAnimatedSprite(30, 2, 5f, 3f,
				brainTreatmentScreenRegion);
		dirt[2] = activity.getAnimatedSprite(26, 2.5f, 5f, 3f,
				brainTreatmentScreenRegion);
		dirt[3] = activity.getAnimatedSprite(28, 5f, 5f, 3f,
				brainTreatmentScreenRegion);

		for (int i = 0; i < dirt.length; i++) {
			head.attachChild(dirt[i]);
			dirt[i].animate(new long[] { 1 }, new int[] { i + 16 });
			dirt[i].setScale(0.2f, 0.2f);
		}
	}

	private void hair() {
		hair = activity.getAnimatedSprite(4, 2, 52, 29,
				brainTreatmentScreenRegion);
		head.attachChild(hair);
		hair.animate(new long[] { 1 }, new int[] { 35 });
	}

	private void eyeBrow() {
		eyeBrow = activity.getAnimatedSprite(15, 26, 30f,
				5, brainTreatmentScreenRegion);
		head.attachChild(eyeBrow);
		eyeBrow.animate(new long[] { 1 }, new int[] { 31 });
	}

	private void brain() {
		brain = activity.getAnimatedSprite(10, 2, 39,
				24, brainTreatmentScreenRegion);
		head.attachChild(brain);
		brain.animate(new long[] { 1 }, new int[] { 4 });
	}

	private void nose() {
		nose = activity.getAnimatedSprite(24, 30,
				13.0f, 5.0f, brainTreatmentScreenRegion);
		head.attachChild(nose);
		nose.animate(new long[] { 1 }, new int[] { 37 });
	}

	private void head() {
		// Attached to lowerBody, so the body's breathing and zoom scaling carries the head and
		// everything on it.
		head = activity.getAnimatedSprite(19, 37, 60,
				35, brainTreatmentScreenRegion);
		lowerBody.attachChild(head);
		head.animate(new long[] { 1 }, new int[] { 33 });
	}

	private void lowerBody() {
		lowerBody = activity.getAnimatedSprite(0, 0, 100, 100,
				brainTreatmentScreenRegion);
		attachChild(lowerBody);
		lowerBody.animate(new long[] { 1 }, new int[] { 29 });
		// Breathing loop: Y scale rises by 0.02 over 2 s and falls back, and X is unchanged.
		// zoomBody and stopDesireFunction clear it, and nothing registers it again.
		lowerBody.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(2,lowerBody.getScaleX(), lowerBody.getScaleX(),
						lowerBody.getScaleY(), lowerBody.getScaleY() + 0.02f),
						new ScaleModifier(2,lowerBody.getScaleX(),lowerBody.getScaleX(), lowerBody.getScaleY()
								+ 0.02f, lowerBody.getScaleY()))));
	}

	/**
	 * Resets all progress so a rebuilt scene starts from step one.
	 */
	private void initilazeVariable() {
		random = new Random();
		booleanVar = new boolean[9];
		for (int i = 0; i < booleanVar.length; i++) {
			booleanVar[i] = false;
		}
		dustVanishCounter = 0;
		dirtVanishCounter = 0;
	}

	private void actionsOnScene() {
		// reset() clears earlier scene state first. Binding on action down and on move keeps later
		// move events going to the sprite touched at down, even when the finger leaves it, which
		// the tool drags rely on.
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, bgRegion);
		attachChild(bg);
		bg.animate(new long[] { 1 }, new int[1]);
	}

	// bounce the menu icon, then roll out the tool icons
	private void animateSprite(GameAnimatedSprite gameAnimatedSprite) {
		gameAnimatedSprite.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.5f, 1.1f, 1f, 1f, 1.1f, EaseBounceOut
						.getInstance()), new ScaleModifier(0.5f, 1f, 1.1f,
						1.1f, 1f, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						rotateSprite(icon[0], 0.01f, 5);
						rotateSprite(icon[1], 0.5f, 25);
						rotateSprite(icon[2], 1f, 45);
						rotateSprite(icon[3], 1.5f, 65);
					}
				}, EaseBounceOut.getInstance())));
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent, String name) {
		// The click sound plays unless soundInfo is exactly 1; a missing preference reads as 0, so
		// the sound plays.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.3f);
			activity.getSound()[0].play();
		}
		// Taps that land on the overlay itself do nothing.
		if (!name.equals("transImgnew")) {
			if (name.equals("yesButton")) {
				System.exit(0);
			} else if (name.equals("noButton")) {
				// Hides the dialog tree by scaling the overlay back to 0 and stops any spin still
				// running.
				transImgnew.setScale(0.0f);
				dialog.clearEntityModifiers();
				dialog.setScale(0.0f);
			}else if (name.equals("menuIcon")) {
				// Unregistered first so the roll-out can only start once.
				unregisterTouchArea(menuIcon);
				animateSprite(menuIcon);
			} else if (name.equals("plaster")) {
				// The plate slides to width -100 over 1 s and the arrow appears only when that
				// finishes. The plaster swaps onto the head at once.
				unregisterTouchArea(plaster);
				plate.registerEntityModifier(new MoveXModifier(1, 
						plate.getX(), activity.getSize("w", -100),
						new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
						visibleRightArrow();
					}
				}, EaseElasticInOut.getInstance()));
				plaster.setVisible(false);
				plasterOnHead.setVisible(true);
			}  else if (name.equals("rightArrow")) {
				// The next scene is built before setScene so it is complete when shown.
				getSceneManager().clearCurrentScene( getSceneManager().getCurrentScene());
				activity.getTakeCareScene().createScene();
				getSceneManager().setScene(activity.getTakeCareScene());
			} else if (name.equals("injectionTailForFoot") || name.equals("injectionForFoot")) {
				unregisterTouchArea(injectionTailForFoot);
				unregisterTouchArea(injectionForFoot);
				injectionTailForFoot.registerEntityModifier(new MoveYModifier(2, injectionTailForFoot.getY(),
						injectionTailForFoot.getY() - activity.getSize("h", 1.5f)));
				injectionMixtureForFoot.registerEntityModifier(new AlphaModifier(2, 1f, 0,
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier,
									IEntity pItem) {}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								injectionForFoot.setVisible(false);
								scaleSprite(icon[1]);
								registerTouchArea(icon[1]);
							}
						}));
			} else if (name.substring(1, 2).equals("m")) {
				int id;
				if (name.substring(1, 2).equals("m"))
					id = Integer.parseInt(name.substring(0, 1));
				else
					id = Integer.parseInt(name.substring(0, 2));
				// Locks the tapped icon and stops its pulse so it cannot start its tool twice.
				unregisterTouchArea(icon[id]);
				icon[id].clearEntityModifiers();
				icon[id].setScale(1);
				// Icon 0 brings the first tool in with no parking step, since no other tool is on
				// screen yet.
				if (id == 0) {
					moveMsg(msg[id], "out");
					moveMsg(msg[id+1], "in");
					indicator.setVisible(true);
					scaleSprite(indicator);
					moveSpriteOnScreen(injectionTail, 60);
				} else if (id == 1) {
					moveMsg(msg[id], "out");
					moveMsg(msg[id+1], "in");
					// Later icons first park every tool at width 240, then bring in their own
					// tool: the pipe to width 40, the inhaler and the glass to 60.
					spriteOffScreen();
					moveSpriteOnScreen(waterPipe, 40);
				} else if (id == 2) {
					moveMsg(msg[id], "out");
					moveMsg(msg[id+1], "in");
					spriteOffScreen();
					moveSpriteOnScreen(inhaler, 60);
				} else if (id == 3) {
					moveMsg(msg[id], "out");
					moveMsg(msg[id+1], "in");
					spriteOffScreen();
					moveSpriteOnScreen(germKiller, 60);
				}
			}
		}
	}

	/**
	 * Changes only x, so a tool keeps the y where its last drag left it.
	 */
	private void spriteOffScreen() {
		injectionTail.setX(activity.getSize("w", 240));
		injectionForFoot.setX(activity.getSize("w", 240));
		waterPipe.setX(activity.getSize("w", 240));
		inhaler.setX(activity.getSize("w", 240));
		germKiller.setX(activity.getSize("w", 240));
	}

	/**
	 * Zooms in for a drag: the body scales to 1.5 over 1 s, and dirt and germs scale to 1 over 0.5
	 * s. Clearing first also stops the breathing loop and the germ wandering.
	 */
	private void zoomBody() {
		lowerBody.clearEntityModifiers();
		lowerBody.registerEntityModifier(new ScaleModifier(1, lowerBody
				.getScaleX(), 1.5f, lowerBody.getScaleY(), 1.5f));
		for (int i = 0; i < dirt.length; i++) {
			dirt[i].clearEntityModifiers();
			// The removal code compares getScaleX() with exactly 1, so an item can only be removed
			// after this scale has fully finished.
			dirt[i].registerEntityModifier(new ScaleModifier(0.5f,
					dirt[i].getScaleX(), 1f, dirt[i].getScaleY(), 1f));
		}
		for (int i = 0; i < germ.length; i++) {
			germ[i].clearEntityModifiers();
			germ[i].registerEntityModifier(new ScaleModifier(0.5f,
					germ[i].getScaleX(), 1f, germ[i].getScaleY(), 1f));
		}
	}

	// move sprite on screen
	private void moveSpriteOnScreen(GameAnimatedSprite gameAnimatedSprite, float xPos) {
		// Slides the sprite to width xPos over 1 s; EaseBackOut overshoots slightly before
		// settling.
		gameAnimatedSprite.registerEntityModifier(new MoveXModifier(1,
				gameAnimatedSprite.getX(), activity.getSize("w", xPos), EaseBackOut.getInstance()));
	}

	/**
	 * Undoes a drag's effects: the water hides, visible drops fade out over 3 s, the zoom flags
	 * reset so the next drag zooms again, the body returns to 1, dirt to 0.2 and germs to 0.
	 */
	@Override
	public void stopDesireFunction(String name) {
		water.setVisible(false);
		for (int i = 0; i < waterDrop.length; i++) {
			if (waterDrop[i].getAlpha() > 0)
				waterDrop[i].registerEntityModifier(new AlphaModifier(3,
						waterDrop[i].getAlpha(), 0));
		}
		booleanVar[1] = false;
		booleanVar[2] = false;
		booleanVar[4] = false;
		lowerBody.clearEntityModifiers();
		lowerBody.registerEntityModifier(new ScaleModifier(0.5f, lowerBody
				.getScaleX(), 1f, lowerBody.getScaleY(), 1f));
		// Clearing also cancels any dirt or germ removal still in progress. Its listener then
		// never runs, so that item stays in play for the next drag.
		for (int i = 0; i < dirt.length; i++) {
			dirt[i].clearEntityModifiers();
			dirt[i].registerEntityModifier(new ScaleModifier(0.5f,
					dirt[i].getScaleX(), 0.2f, dirt[i].getScaleY(), 0.2f));
		}
		for (int i = 0; i < germ.length; i++) {
			germ[i].clearEntityModifiers();
			germ[i].registerEntityModifier(new ScaleModifier(0.5f,
					germ[i].getScaleX(), 0, germ[i].getScaleY(), 0));
		}

		// Once every germ is killed, the glass is held at height 180.
		if (booleanVar[5]) {
			germKiller.setY(activity.getSize("h", 180));

		}
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			final GameSprite gameAnimatedSprite, final String name) {
	}

	/**
	 * Runs on each drag event and positions the dragged tool so its top-left sits width 10 and
	 * height 10 from the finger.
	 */
	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			final GameAnimatedSprite gameAnimatedSprite, final String name) {

		if (name.equals("injectionTail") || name.equals("injection")) {
			// The first drag ends the indicator's pulse.
			indicator.clearEntityModifiers();
			indicator.setScale(1);
			injectionTail.setPosition(
					pSceneTouchEvent.getX() - activity.getSize("w", 10),
					pSceneTouchEvent.getY() - activity.getSize("h", 10));
			// Reaching the indicator ends stage one: the dragged injection hides and the foot
			// injection appears, ready to be tapped.
			if (injection.collidesWith(indicator)){
				indicator.setVisible(false);	
				unregisterTouchArea(injectionTail);	
				registerTouchArea(injectionTailForFoot);	
				registerTouchArea(injectionForFoot);	
				injectionTail.setVisible(false);
				injectionForFoot.setVisible(true);	
			}
		} else if (name.equals("waterPipe")) {
			// Zooms only once per drag; stopDesireFunction clears the flag on release.
			if (!booleanVar[1]) {
				booleanVar[1] = true;
				zoomBody();
			}
			water.setVisible(true);
			waterPipe.setPosition(pSceneTouchEvent.getX()
					- activity.getSize("w", 10), pSceneTouchEvent.getY()
					- activity.getSize("h", 10));
			// Any x left of width 30 is pushed back to 30.2, so the tool cannot travel further
			// left.
			if (waterPipe.getX() < activity.getSize("w", 30))
				waterPipe.setX(activity.getSize("w", 30.2f));
			for (int i = 0; i < waterDrop.length; i++) {
				// Only fully transparent drops start a fade, so a fade already under way is not
				// restarted.
				if (waterDrop[i].getAlpha() == 0)
					if (water.collidesWith(waterDrop[i]))
						waterDrop[i].registerEntityModifier(new AlphaModifier(3, 0, 1));
			}
			// Dust still at full alpha resets the tally, and any other dust adds one. A patch
			// part-way through fading counts as gone. The tally can reach 4 only in a pass where
			// none of the four is at full alpha.
			for (int i = 0; i < dust.length; i++) {
				if (dust[i].getAlpha() == 1) {
					dustVanishCounter = 0;
					if (water.collidesWith(dust[i]))
						dust[i].registerEntityModifier(new AlphaModifier(3, 1, 0));
				} else {
					dustVanishCounter += 1;
				}
			}
			// The flag makes the icon 2 unlock happen only once.
			if (dustVanishCounter >= 4 && !booleanVar[0]) {
				booleanVar[0] = true;
				registerTouchArea(icon[2]);
				scaleSprite(icon[2]);
			}
		} else if (name.equals("inhaler")) {
			if (!booleanVar[2]) {
				booleanVar[2] = true;
				zoomBody();
			}
			inhaler.setPosition(pSceneTouchEvent.getX()
					- activity.getSize("w", 10), pSceneTouchEvent.getY()
					- activity.getSize("h", 10));
			if (inhaler.getX() < activity.getSize("w", 30))
				inhaler.setX(activity.getSize("w", 30.2f));
			for (int i = 0; i < dirt.length; i++) {
				// Dirt follows the same exact-scale gate as the germs: only dirt zoomed fully to 1
				// is sucked up. Dirt still in view resets the tally, hidden (sucked-up) dirt adds
				// one, and the tally carries over between move events. It can reach 4 only in a
				// pass where all four are hidden.
				if (dirt[i].isVisible()) {
					dirtVanishCounter = 0;
					// A matching speck shrinks to 0 over 0.3 s while moving toward the inhaler
					// over 2 s; when the shrink ends, the listener hides it and moves it to width
					// 200.
					if (dirt[i].getScaleX() == 1 && transImg.collidesWith(dirt[i]))
						dirt[i].registerEntityModifier(new ParallelEntityModifier(
								new ScaleModifier(0.3f, 1f, 0,new IEntityModifier.IEntityModifierListener() {
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
									
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										pItem.setX(activity.getSize("w", 200));
										pItem.setVisible(false);
									}
								}), 
								new MoveModifier(2, dirt[i].getX(),
										inhaler.getX() + activity.getSize("w", 20), dirt[i].getY(),
										inhaler.getY() + activity.getSize("h", 4))));

				} else {
					dirtVanishCounter += 1;
				}
			}
			// The flag makes the icon 3 unlock happen only once.
			if (dirtVanishCounter >= 4 && !booleanVar[3]) {
				booleanVar[3] = true;
				registerTouchArea(icon[3]);
				scaleSprite(icon[3]);
			}
		} else if (name.equals("germKiller")) {
			if (!booleanVar[4]) {
				booleanVar[4] = true;
				zoomBody();
			}
			germKiller.setPosition(pSceneTouchEvent.getX()
					- activity.getSize("w", 10), pSceneTouchEvent.getY()
					- activity.getSize("h", 10));
			for (int i = 0; i < germ.length; i++) {
				// A germ fully zoomed to 1 and touching the glass probe shrinks to 0 over 1 s and
				// is then moved to width -100. Once the shrink starts its scale is no longer 1, so
				// it is not hit again.
				if (germ[i].getScaleX() == 1 && transImgforKiller.collidesWith(germ[i])) {
					germ[i].registerEntityModifier(new ScaleModifier(1, 1f, 0,new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setX(activity.getSize("w", -100));
						}
					}));
				}
			}

			// A negative x is only set by the kill listener, so this passes only when all seven
			// kills have finished. Then the last banner leaves, the icon bar, menu and glass drop
			// away, and the plate slides in to width 35, once.
			if (!booleanVar[5] && germ[0].getX() < 0 && germ[1].getX() < 0
					&& germ[2].getX() < 0 && germ[3].getX() < 0
					&& germ[4].getX() < 0 && germ[5].getX() < 0
					&& germ[6].getX() < 0) {
				moveMsg(msg[4], "out");
				booleanVar[5] = true;
				for (int i = 0; i < icon.length; i++) {
					icon[i].registerEntityModifier(new MoveYModifier(1,
							icon[0].getY(), activity.getSize("h", 140)));
				}
				container.setY(activity.getSize("h", 180));
				menuIcon.setY(activity.getSize("h", 180));
				germKiller.setY(activity.getSize("h", 180));
				moveSpriteOnScreen(plate, 35);
			}
		}
	}
}
