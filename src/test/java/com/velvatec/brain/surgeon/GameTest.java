/*
 * Robolectric tests that start the real activity and play it as a user would. touch sends
 * MotionEvents to the content view at percentages of its size, which the engine turns into the
 * same percentages of the camera, and run advances the main looper's clock so the engine ticks.
 * Helpers build on one another in game order, from play through toTakeCare, each expecting the
 * state the previous one left. Assertions read the showing scene's private fields by name through
 * reflection, so renaming such a field breaks these tests only when they run.
 */
package com.velvatec.brain.surgeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvatec.brain.surgeon.interfaces.SpriteClickHandler;
import com.velvatec.brain.surgeon.scene.BrainTreatmentScene;
import com.velvatec.brain.surgeon.scene.MenuScene;
import com.velvatec.brain.surgeon.scene.TakeCareScene;
import com.velvatec.brain.surgeon.spritetouch.GameAnimatedSprite;
import com.velvatec.brain.surgeon.spritetouch.GameSprite;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game from its start: touches at camera percentages on the game's view, the engine
 * ticking as the main looper's clock advances.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private Game game;

	private View view;

	@Before
	public void start() {
		// setup takes the activity through create, start and resume, so resources are loaded and
		// the menu shows before each test.
		game = Robolectric.buildActivity(Game.class).setup().get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void run(double seconds) {
		// The time is rounded to whole milliseconds: run(3.6) advances 3600 ms and run(0) advances
		// none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	private void touch(int action, double xPercent, double yPercent) {
		// Positions are percentages of the view's current size, not pixels, and the down time and
		// event time are both 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (view.getWidth() * xPercent / 100),
				(float) (view.getHeight() * yPercent / 100), 0));
	}

	private void tap(double xPercent, double yPercent) {
		// Down and up come with no time between them, so the engine does not tick inside a tap.
		touch(MotionEvent.ACTION_DOWN, xPercent, yPercent);
		touch(MotionEvent.ACTION_UP, xPercent, yPercent);
	}

	/** Moves the held finger row by row over the area, letting the engine tick seconds after each move. */
	private void sweep(double left, double right, double top, double bottom, double step, double seconds) {
		// Both bounds are inclusive: sweep(40, 90, 45, 75, 4, 0.02) visits x 40 to 88 and y 45 to
		// 73, which is 13 × 8 = 104 moves and 2.08 s in all; with seconds at 0, no tick falls
		// between moves.
		for (double y = top; y <= bottom; y += step)
			for (double x = left; x <= right; x += step) {
				touch(MotionEvent.ACTION_MOVE, x, y);
				run(seconds);
			}
	}

	private Object field(String name) throws Exception {
		// getDeclaredField finds only fields that the showing scene's own class declares, not
		// inherited ones, and throws NoSuchFieldException for any other name.
		Field field = game.getEngine().getScene().getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(game.getEngine().getScene());
	}

	private GameAnimatedSprite sprite(String name) throws Exception {
		return (GameAnimatedSprite) field(name);
	}

	private GameAnimatedSprite[] sprites(String name) throws Exception {
		return (GameAnimatedSprite[]) field(name);
	}

	/**
	 * w(240) is 1152, past the 480-wide camera, which is where the tests expect a tool that has
	 * not slid in.
	 */
	private float w(float percent) {
		return game.getSize("w", percent);
	}

	private float h(float percent) {
		return game.getSize("h", percent);
	}

	private void play() {
		tap(50, 50);
	}

	private void rollTools() {
		play();
		tap(90, 95);
		// The tap at 90, 95 rolls the tool icons out, and 3.6 s lets that finish.
		run(3.6);
	}

	private void inject() {
		tap(12, 95);
		run(1.1);
		// The drag runs down and to the left in 21 moves; step 20 ends at 41.5, 60, where the up
		// lands.
		touch(MotionEvent.ACTION_DOWN, 61.5, 30);
		for (int step = 0; step <= 20; step++)
			touch(MotionEvent.ACTION_MOVE, 61.5 - step, 30 + 1.5 * step);
		touch(MotionEvent.ACTION_UP, 41.5, 60);
		tap(26.5, 60);
		run(2.1);
	}

	/** Taps the tool's icon on the bar, then holds the tool where it has slid in until the zoom has finished. */
	private void takeTool(double iconX, double toolX, double toolY) {
		tap(iconX, 95);
		run(1.1);
		// The finger stays down after this helper returns, and the caller moves or lifts it.
		touch(MotionEvent.ACTION_DOWN, toolX, toolY);
		touch(MotionEvent.ACTION_MOVE, toolX, toolY);
		run(1.1);
	}

	private void wash() {
		takeTool(32, 70, 35);
		sweep(40, 90, 45, 75, 4, 0.02);
	}

	private void inhale() {
		takeTool(52, 80, 35);
		sweep(45, 80, 44, 62, 1.5, 0.02);
		touch(MotionEvent.ACTION_UP, 80, 62);
	}

	private void killGerms() {
		takeTool(72, 67, 27);
		// A one-percent step covers the germ area densely: 46 columns by 29 rows, or 1334 moves.
		sweep(20, 65, 50, 78, 1, 0.02);
		run(1.1);
		touch(MotionEvent.ACTION_MOVE, 50, 50);
		touch(MotionEvent.ACTION_UP, 50, 50);
	}

	private void heal() {
		rollTools();
		inject();
		wash();
		// wash returns with the water pipe still held, and this lift releases it before the
		// inhaler is taken.
		touch(MotionEvent.ACTION_UP, 50, 50);
		inhale();
		killGerms();
		run(1.1);
	}

	private void toTakeCare() {
		heal();
		tap(64, 27);
		run(1.1);
		tap(76, 93);
	}

	private void back() {
		// Only ACTION_DOWN is sent, which is what reaches Game.onKeyDown.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startLoadsEverythingAndShowsTheMenu() {
		assertTrue(game.getEngine().getScene() instanceof MenuScene);
		assertNotNull(BrainTreatmentScene.getBrainTreatmentSceneInstance().getBrainTreatmentResource());
		assertNotNull(game.getSound()[0]);
	}

	@Test
	public void playShowsTheTreatmentScreenAndDropsItsFirstCaption() throws Exception {
		play();
		assertTrue(game.getEngine().getScene() instanceof BrainTreatmentScene);
		run(1.6);
		// h(8) is 64, where the first caption comes to rest.
		assertEquals(h(8), sprites("msg")[0].getY(), 0.01);
	}

	@Test
	public void menuIconRollsTheToolsOutAndUnlocksOnlyTheInjectionIcon() throws Exception {
		rollTools();
		GameAnimatedSprite[] icon = sprites("icon");
		for (int i = 0; i < icon.length; i++)
			assertEquals(w(5 + 20 * i), icon[i].getX(), 0.01);
		run(0.25);
		// With a delta, assertNotEquals passes only when the scale is more than 0.01 away from 1.
		assertNotEquals(1, icon[0].getScaleX(), 0.01);
		// the other tool icons take no tap before they unlock
		tap(32, 95);
		tap(52, 95);
		tap(72, 95);
		run(1.1);
		for (String tool : new String[] { "waterPipe", "inhaler", "germKiller" })
			assertEquals(w(240), sprite(tool).getX(), 0.01);
	}

	@Test
	public void injectionGoesInAtTheFootAndUnlocksTheWaterIcon() throws Exception {
		rollTools();
		tap(12, 95);
		run(1.6);
		assertEquals(h(8), sprites("msg")[1].getY(), 0.01);
		assertTrue(sprite("indicator").isVisible());
		assertEquals(w(60), sprite("injectionTail").getX(), 0.01);
		touch(MotionEvent.ACTION_DOWN, 61.5, 30);
		// The loop stops at the first move after the foot injection becomes visible.
		for (int step = 0; step <= 20 && !sprite("injectionForFoot").isVisible(); step++)
			touch(MotionEvent.ACTION_MOVE, 61.5 - step, 30 + 1.5 * step);
		touch(MotionEvent.ACTION_UP, 41.5, 60);
		assertFalse(sprite("injectionTail").isVisible());
		assertFalse(sprite("indicator").isVisible());
		tap(26.5, 60);
		run(2.1);
		assertEquals(0, sprite("injectionMixtureForFoot").getAlpha(), 0);
		assertFalse(sprite("injectionForFoot").isVisible());
		tap(32, 95);
		run(1.1);
		assertEquals(w(40), sprite("waterPipe").getX(), 0.01);
	}

	@Test
	public void washingFadesTheDustAndUnlocksTheInhalerOnlyWhenAllFourFade() throws Exception {
		rollTools();
		inject();
		takeTool(32, 70, 35);
		assertEquals(1.5f, sprite("lowerBody").getScaleX(), 0);
		assertTrue(sprite("water").isVisible());
		// This sweep covers only rows 44, 47 and 50, too high to reach the fourth dust patch,
		// which must keep alpha 1 and leave the inhaler locked.
		sweep(40, 90, 44, 50, 3, 0.02);
		assertEquals(1, sprites("dust")[3].getAlpha(), 0);
		tap(52, 95);
		run(1.1);
		assertEquals(w(240), sprite("inhaler").getX(), 0.01);
		sweep(40, 90, 45, 75, 4, 0.02);
		run(3);
		for (GameAnimatedSprite dust : sprites("dust"))
			assertEquals(0, dust.getAlpha(), 0);
		float dropAlpha = 0;
		for (GameAnimatedSprite drop : sprites("waterDrop"))
			dropAlpha = Math.max(dropAlpha, drop.getAlpha());
		// At least one drop must be fully opaque while the water is held.
		assertEquals(1, dropAlpha, 0);
		touch(MotionEvent.ACTION_UP, 50, 50);
		run(3.1);
		assertEquals(1, sprite("lowerBody").getScaleX(), 0);
		for (GameAnimatedSprite drop : sprites("waterDrop"))
			assertEquals(0, drop.getAlpha(), 0);
		assertFalse(sprite("water").isVisible());
		tap(52, 95);
		run(1.1);
		assertEquals(w(60), sprite("inhaler").getX(), 0.01);
	}

	@Test
	public void inhalerAndGermKillerTakeOnlyWhatIsAtFullScale() throws Exception {
		rollTools();
		inject();
		wash();
		touch(MotionEvent.ACTION_UP, 50, 50);
		tap(52, 95);
		run(1.1);
		// a drag before the zoom has finished sucks up nothing and unlocks nothing
		touch(MotionEvent.ACTION_DOWN, 80, 35);
		sweep(45, 80, 44, 62, 1.5, 0);
		run(0.25);
		// Icon 3's scale is still 1 a quarter second later, so no unlock has started.
		assertEquals(1, sprites("icon")[3].getScaleX(), 0);
		run(0.75);
		for (GameAnimatedSprite dirt : sprites("dirt"))
			assertEquals(1, dirt.getScaleX(), 0);
		// dirt taken over two drags still unlocks the germ killer
		sweep(45, 80, 44, 50, 1.5, 0.02);
		// Lifting and retaking the inhaler at 79.5, 50 splits the rows between two drags, 44 to 50
		// and then 51.5 to 62.
		touch(MotionEvent.ACTION_UP, 79.5, 50);
		run(0.6);
		touch(MotionEvent.ACTION_DOWN, 79.5, 50);
		touch(MotionEvent.ACTION_MOVE, 79.5, 50);
		run(1.1);
		sweep(45, 80, 51.5, 62, 1.5, 0.02);
		touch(MotionEvent.ACTION_UP, 80, 62);
		run(0.5);
		for (GameAnimatedSprite dirt : sprites("dirt"))
			assertFalse(dirt.isVisible());
		tap(72, 95);
		run(1.1);
		assertEquals(w(60), sprite("germKiller").getX(), 0.01);
		touch(MotionEvent.ACTION_DOWN, 67, 27);
		// Again no tick falls during the drag, so the germ killer moves before its zoom finishes
		// and every germ stays on screen.
		sweep(20, 65, 50, 78, 1, 0);
		run(1.1);
		for (GameAnimatedSprite germ : sprites("germ"))
			assertTrue(germ.getX() >= 0);
	}

	@Test
	public void killingEveryGermMovesTheBarDownAndBringsThePlaster() throws Exception {
		heal();
		// w(-100) is -480, one camera width off the left edge, and h(180) and h(140) likewise lie
		// below the 800-high camera.
		assertEquals(w(-100), sprites("msg")[4].getX(), 0.01);
		assertEquals(h(180), sprite("container").getY(), 0.01);
		assertEquals(h(140), sprites("icon")[3].getY(), 0.01);
		assertEquals(w(35), sprite("plate").getX(), 0.01);
	}

	@Test
	public void plasterThenNextShowsTheTakeCareScreen() throws Exception {
		heal();
		tap(64, 27);
		assertTrue(sprite("plasterOnHead").isVisible());
		assertFalse(sprite("rightArrow").isVisible());
		run(1.1);
		assertEquals(w(-100), sprite("plate").getX(), 0.01);
		assertTrue(sprite("rightArrow").isVisible());
		tap(76, 93);
		assertTrue(game.getEngine().getScene() instanceof TakeCareScene);
		run(0.1);
		assertEquals(0, sprite("baby").getCurrentTileIndex());
		run(2);
		assertEquals(1, sprite("baby").getCurrentTileIndex());
	}

	@Test
	public void storeIconOpensTheStoreSearch() {
		toTakeCare();
		tap(27, 14);
		// The first intent started carries the store app's search URI.
		assertEquals("market://search?q=Play%20Nest&hl=en", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void storeIconFallsBackToTheWebStoreWithoutAStoreApp() {
		toTakeCare();
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=Play%20Nest&hl=en"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(web, browser);
		// checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
		// no activity resolves; only the web search resolves, so the store app's intent fails and
		// the web one is started.
		shadowOf(game.getApplication()).checkActivities(true);
		tap(27, 14);
		assertEquals(web.getData(), shadowOf(game).getNextStartedActivity().getData());
	}

	@Test
	public void savePictureCapturesOnceThenOnlyToastsAndShareResendsTheFile() throws Exception {
		toTakeCare();
		File picture = new File(Environment.getExternalStorageDirectory(), "Play Nest/BrainDoctorGame.png");
		tap(50, 14);
		// The capture happens on a later tick: the icons are hidden right after the tap and are
		// back 0.1 s later.
		assertFalse(sprites("finalIcon")[0].isVisible());
		run(0.1);
		assertTrue(picture.length() > 0);
		assertTrue(sprites("finalIcon")[0].isVisible());
		assertEquals("Picture is saved in directry Play Nest", ShadowToast.getTextOfLatestToast());
		// With the file deleted, the second tap only toasts, and the share must send the file
		// without capturing again, which the final exists check proves.
		assertTrue(picture.delete());
		tap(50, 14);
		run(0.1);
		assertEquals("Pic has been saved in directory Play Nest", ShadowToast.getTextOfLatestToast());
		tap(73, 14);
		run(0.1);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
		assertFalse(picture.exists());
	}

	@Test
	public void sharePictureCapturesThenOffersThePng() {
		toTakeCare();
		tap(73, 14);
		run(0.1);
		Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void captureIntoAMissingFolderShowsTheIconsAgainAndSavesNothing() throws Exception {
		toTakeCare();
		File folder = new File(Environment.getExternalStorageDirectory(), "Play Nest");
		// File.delete removes a directory only when it is empty, so this also proves the folder
		// held nothing.
		assertTrue(folder.delete());
		tap(50, 14);
		run(0.1);
		assertTrue(sprites("finalIcon")[0].isVisible());
		assertFalse(folder.exists());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyDialogTakesTheTouchesBehindItUntilNoHidesIt() throws Exception {
		play();
		back();
		run(0.5);
		assertEquals(1, sprite("dialog").getScaleX(), 0);
		// While the dialog is up, a tap on the menu icon must not roll the tools out, so icon 0 is
		// still at w(83) = 398.4 rather than the rolled-out w(5).
		tap(90, 95);
		run(1.1);
		assertEquals(w(83), sprites("icon")[0].getX(), 0.01);
		tap(67, 55);
		assertEquals(0, sprite("dialog").getScaleX(), 0);
		tap(90, 95);
		run(3.6);
		assertEquals(w(5), sprites("icon")[0].getX(), 0.01);
	}

	@Test
	public void takeCareDialogYesGoesBackToTheMenuToPlayAgain() throws Exception {
		toTakeCare();
		back();
		run(0.5);
		tap(27, 55);
		assertTrue(game.getEngine().getScene() instanceof MenuScene);
		run(0.1);
		// A second game works like the first: icon 0 ends at w(5) = 24.
		rollTools();
		assertEquals(w(5), sprites("icon")[0].getX(), 0.01);
	}

	@Test
	public void everyTapClicksUnlessSoundIsOff() {
		// commit writes synchronously to the same preferences file that MenuScene reads.
		game.getSharedPreferences().edit().putInt("soundInfo", 1).commit();
		play();
		assertEquals(0, game.getSound()[0].getPlayCount());
		game.getSharedPreferences().edit().putInt("soundInfo", 0).commit();
		tap(90, 95);
		assertEquals(1, game.getSound()[0].getPlayCount());
	}

	@Test
	public void buildingAScreenAsksForAnInterstitial() {
		assertFalse(game.interstitialAd.isLoading());
		play();
		// No ad has loaded, so admobInterstial takes its loadAd branch and isLoading reports true.
		assertTrue(game.interstitialAd.isLoading());
	}

	@Test
	public void spritesReportDownMoveAndUpByName() {
		final List<String> reports = new ArrayList<>();
		SpriteClickHandler handler = new SpriteClickHandler() {
			@Override
			public void identifyClickButton(TouchEvent event, String name) {
				reports.add("down " + name);
			}

			@Override
			public void stopDesireFunction(String name) {
				reports.add("up " + name);
			}

			@Override
			public void moveParticularSprite(TouchEvent event, GameSprite gameSprite, String name) {
				reports.add("move " + name);
			}

			@Override
			public void moveParticularSprite(TouchEvent event, GameAnimatedSprite gameAnimatedSprite, String name) {
				reports.add("move " + name);
			}
		};
		// This region has no texture; only the sprite's touch area is used.
		GameSprite still = new GameSprite(0, 0, w(10), h(10), new TextureRegion(null, 0, 0, 1, 1),
				game.getVertexBufferObjectManager());
		still.updateCurrentObject("still");
		still.setClickHandler(handler);
		// This sprite is placed beside the plain one, at x 48 to 96 against 0 to 48, and both are
		// 80 high.
		GameAnimatedSprite animated = game.getAnimatedSprite(10, 0, 10, 10, game.getDialogResource());
		animated.updateCurrentObject("animated");
		animated.setClickHandler(handler);
		game.getEngine().getScene().registerTouchArea(still);
		game.getEngine().getScene().registerTouchArea(animated);
		// x 5 % gives 24 and x 15 % gives 72, one point inside each sprite, while y 5 % and 6 %
		// are 40 and 48.
		for (double x : new double[] { 5, 15 }) {
			touch(MotionEvent.ACTION_DOWN, x, 5);
			touch(MotionEvent.ACTION_MOVE, x, 6);
			touch(MotionEvent.ACTION_UP, x, 6);
		}
		// Each sprite reports its own name, and down, move and up arrive in that order.
		assertEquals(Arrays.asList("down still", "move still", "up still", "down animated", "move animated",
				"up animated"), reports);
	}
}
