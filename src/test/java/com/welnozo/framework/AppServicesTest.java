/*
 * Calls AppServices' static entry points the way the native side would and checks what Android
 * shows or starts in reply: dialogs, toasts, started activities, the rating prompt's counter and
 * flags in shared preferences, and the controller's lifecycle. Each test starts from the game that
 * GameTest sets up. The helpers idle the main looper before reading a dialog, so that anything
 * posted to it has already run.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bda.controller.Controller;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AppServicesTest extends GameTest {

	/**
	 * Null when no dialog has been shown since ShadowAlertDialog was last reset.
	 */
	private AlertDialog latestDialog() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Presses one of the latest dialog's buttons, then idles again so that whatever the click
	 * posts has run before the test checks it.
	 */
	private void click(int button) {
		latestDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * The rating prompt's preferences, read directly to check its launch counter and its flags.
	 */
	private SharedPreferences rater() {
		return activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}

	@Test
	public void startUpWiresTheServicesAndLifecycle() {
		// Startup has already handed the build version and game key to GameAnalytics.
		assertEquals("3.7", GameAnalytics.build);
		assertEquals("YOUR_GAMEANALYTICS_GAME_KEY", GameAnalytics.gameKey);
		assertTrue(AppServices.androidBillingIsSupported());
		// getInstance always returns one shared controller, so this is the controller that
		// MogaController initialised and that was resumed during setup.
		Controller controller = Controller.getInstance(activity);
		assertTrue(controller.isInitialized());
		assertTrue(controller.isResumed());

		// Pausing and resuming the activity must reach the controller through GameActivity's
		// lifecycle calls to AppServices.
		game.pause();
		assertFalse(controller.isResumed());
		game.resume();
		assertTrue(controller.isResumed());
	}

	@Test
	public void facebookLikeCheckIsFalseWithNobodySignedIn() {
		// The like check reports false when there is no access token.
		assertFalse(AppServices.androidFacebookCheckForWelnozoLike());
	}

	@Test
	public void showMessageShowsADialogOrAToast() {
		// The last argument picks the form: 0 gives an AlertDialog with the message and an OK
		// button, and 1 gives a toast of the message.
		AppServices.androidShowMessage("Saved", "Your game is saved", "OK", 0);
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Your game is saved", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		AppServices.androidShowMessage("Saved", "Also as a toast", "OK", 1);
		// The toast is posted to the main looper as well, so idle before reading it.
		idle();
		assertEquals("Also as a toast", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void urlMessageBoxOpensTheUrlOnConfirmOnly() {
		// Cancel must start nothing; only the confirm button opens the URL, as an ACTION_VIEW
		// intent.
		AppServices.openURLMessageBox("More games", "Visit us?", "Go", "Cancel", "http://welnozo.test/");
		click(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());

		AppServices.openURLMessageBox("More games", "Visit us?", "Go", "Cancel", "http://welnozo.test/");
		click(AlertDialog.BUTTON_POSITIVE);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://welnozo.test/", opened.getDataString());

		// A null URL starts no activity.
		AppServices.openURL(null);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// playVideo starts an activity whose data is the video URL.
		AppServices.playVideo("http://welnozo.test/trailer.mp4");
		assertEquals("http://welnozo.test/trailer.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void ratingPromptsFromTheCounterOnUntilRated() {
		// With a threshold of 3, the first two calls count launches 1 and 2 and show nothing, and
		// the third reaches 3 and shows the prompt.
		AppServices.showRatingAlert("Game", "http://welnozo.test/rate", 3);
		AppServices.showRatingAlert("Game", "http://welnozo.test/rate", 3);
		assertNull(latestDialog());

		AppServices.showRatingAlert("Game", "http://welnozo.test/rate", 3);
		assertEquals("Rate Game", latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Rating opens the rate URL and sets the rated flag.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://welnozo.test/rate", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(rater().getBoolean("rated", false));

		// Clear the recorded dialog so that a null below means the fourth call showed none; the
		// count staying at 3 shows that it also stopped counting.
		ShadowAlertDialog.reset();
		AppServices.showRatingAlert("Game", "http://welnozo.test/rate", 3);
		assertNull(latestDialog());
		assertEquals(3, rater().getLong("launch_count", 0));
	}

	@Test
	public void ratingNoThanksStopsPromptsAndRemindLaterCountsAgain() {
		// Threshold 1 prompts on the first call; Remind later (neutral) writes launch_count back
		// to 0, and the default of -1 proves the key was written.
		AppServices.showRatingAlert("Game", "http://welnozo.test/rate", 1);
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, rater().getLong("launch_count", -1));

		// The count reaches 1 again, so it prompts again; No thanks (negative) sets dontshowagain.
		AppServices.showRatingAlert("Game", "http://welnozo.test/rate", 1);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(rater().getBoolean("dontshowagain", false));

		// Once dontshowagain is set the prompt stays hidden, even though the threshold is met.
		ShadowAlertDialog.reset();
		AppServices.showRatingAlert("Game", "http://welnozo.test/rate", 1);
		assertNull(latestDialog());
	}

	@Test
	public void askExitMovesTheTaskBackOnYes() {
		// The message names the game, and Yes moves the task to the back.
		AppServices.askExit("Game");
		assertEquals("Are you sure you want to exit Game?", shadowOf(latestDialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void deviceQueries() {
		// The country code follows the default locale, and getBundleVersion matches the build
		// given to GameAnalytics at startup.
		Locale.setDefault(Locale.GERMANY);
		assertEquals("DE", AppServices.getCountryCode());
		assertTrue(AppServices.isPackageInstalled(activity.getPackageName()));
		assertFalse(AppServices.isPackageInstalled("com.example.absent"));
		assertEquals("3.7", AppServices.getBundleVersion());
	}
}
