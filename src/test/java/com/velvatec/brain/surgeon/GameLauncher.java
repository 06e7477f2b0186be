package com.velvatec.brain.surgeon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android's part, played by Robolectric. Builds and resumes Game, lets the engine run
 * for five seconds of the main looper's clock and prints the scene that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("Showing: " + game.getEngine().getScene().getClass().getSimpleName());
	}
}
