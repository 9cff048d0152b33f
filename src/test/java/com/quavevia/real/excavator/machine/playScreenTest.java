/*
 * Robolectric tests for the start screen, playScreen, plus static helpers that MainActivityTest
 * reuses: launching the screen, starting the activity an intent names, pressing Back and checking
 * the banner. launch goes through the package's launch intent, so every test also proves that the
 * manifest's launcher is playScreen. A click counts as using the interstitial when the screen's
 * interstitial field holds a new object afterwards.
 */
package com.quavevia.real.excavator.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start screen, started as the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class playScreenTest {

	/** Starts the activity that an intent names, as the system would. */
	static ActivityController<? extends Activity> start(Intent intent)
			throws ClassNotFoundException {
		// A null component, as in an implicit intent, gives a NullPointerException. A class that
		// is not an Activity gives a ClassCastException.
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs the whole create-start-resume sequence with this intent attached.
		return Robolectric.buildActivity(type, intent).setup();
	}

	static playScreen launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// If the package has no launcher, the launch intent is null and start fails. If the
		// launcher is another class, the cast fails.
		return (playScreen) start(context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName())).get();
	}

	static boolean pressBack(Activity activity) {
		// Only the down event is sent; the result tells whether the activity consumed it.
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void assertBanner(Activity activity) {
		RelativeLayout admob = activity.findViewById(R.id.admob);
		// Exactly one child, so setup adds the banner only once.
		assertEquals(1, admob.getChildCount());
		assertTrue(admob.getChildAt(0) instanceof AdView);
	}

	@Test
	public void opensWithItsButtonsAndBanner() throws Exception {
		playScreen screen = launch();
		assertTrue(screen.findViewById(R.id.playid) instanceof ImageView);
		assertTrue(screen.findViewById(R.id.exitid) instanceof ImageView);
		assertTrue(screen.findViewById(R.id.moreappsid) instanceof ImageView);
		assertBanner(screen);
	}

	@Test
	public void playOpensTheViewerAndShowsTheLoadedInterstitial() throws Exception {
		playScreen screen = launch();
		InterstitialAd loaded = screen.interstitial;
		// The stub's loadAd posts to the main looper, and this asserts that the post has run by
		// the time launch returns.
		assertTrue(loaded.isLoaded());
		screen.play.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse("shown and used up", loaded.isLoaded());
		assertNotSame(loaded, screen.interstitial);
	}

	@Test
	public void exitClosesTheScreen() throws Exception {
		playScreen screen = launch();
		InterstitialAd before = screen.interstitial;
		screen.exit.performClick();
		assertTrue(screen.isFinishing());
		assertNotSame(before, screen.interstitial);
	}

	@Test
	public void moreAppsOpensNothingAndSkipsAnInterstitialStillLoading() throws Exception {
		playScreen screen = launch();
		// This ad's loadAd is never called, so isLoaded stays false. Its show fails the test, so
		// the click must check isLoaded before showing.
		InterstitialAd loading = new InterstitialAd(screen) {
			@Override
			public void show() {
				fail("an interstitial still loading was shown");
			}
		};
		screen.interstitial = loading;
		screen.moreapps.performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		// Even when skipped, the interstitial is still replaced.
		assertNotSame(loading, screen.interstitial);
	}

	@Test
	public void backKeyClosesTheScreenAndIsConsumed() throws Exception {
		playScreen screen = launch();
		InterstitialAd before = screen.interstitial;
		assertTrue(pressBack(screen));
		assertTrue(screen.isFinishing());
		assertNotSame(before, screen.interstitial);
	}
}
