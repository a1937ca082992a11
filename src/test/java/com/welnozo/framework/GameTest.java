package com.welnozo.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as a new process would, then lets a test call the static methods as the native
 * side does, and read what reached the native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<GameActivity> game;
	protected GameActivity activity;
	private long nativeLogStart;

	@Before
	public void startGame() {
		// Statics outlive a test here, unlike in a process: clear those that are set only once.
		ReflectionHelpers.setStaticField(AppServices.class, "billingAndroid", null);
		ReflectionHelpers.setStaticField(GameAnalyticsWrapper.class, "initialized", false);
		ReflectionHelpers.setStaticField(FairBidWrapper.class, "initialized", false);
		nativeLogStart = nativeLog().length();
		game = Robolectric.buildActivity(GameActivity.class).setup();
		activity = game.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The native calls since the test began, a line each, once the main looper is idle. */
	protected String nativeCalls() throws Exception {
		idle();
		byte[] log = nativeLog().exists() ? Files.readAllBytes(nativeLog().toPath()) : new byte[0];
		return new String(log, (int) nativeLogStart, log.length - (int) nativeLogStart,
				StandardCharsets.UTF_8);
	}

	private static File nativeLog() {
		return new File(System.getenv("GAME_NATIVE_LOG"));
	}
}
