/*
 * Robolectric tests for MainActivity, the five-slot viewer, which is reached the way a user
 * reaches it: by clicking Play on the start screen. Each test therefore starts on slot 1 with
 * setup done. The helpers read the viewer's fields directly: each slot's engine and horn players,
 * the background's resource and the current interstitial. A new interstitial object after a click
 * means that an ad was offered. walk and play drive Next/Back and Start/Horn across every slot and
 * check that exactly one slot makes the offer.
 */
package com.quavevia.real.excavator.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import java.util.function.IntFunction;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The five-slot viewer, opened by the start screen's Play button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Background resources indexed by slot minus one.
	 */
	static final int[] BACKGROUNDS = { R.drawable.one, R.drawable.two, R.drawable.three,
			R.drawable.four, R.drawable.five };

	ActivityController<? extends Activity> controller;
	MainActivity viewer;

	@Before
	public void openFromPlay() throws Exception {
		// Every player is given a 400 ms duration with no preparation delay, so prepare completes
		// at once. This must be set before launch, because the players are already PREPARED when
		// setup returns.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(400, 0));
		playScreen screen = playScreenTest.launch();
		screen.play.performClick();
		// The intent that Play fired is started as the system would start it, so its extras reach
		// the viewer.
		controller = playScreenTest.start(shadowOf(screen).getNextStartedActivity());
		viewer = (MainActivity) controller.get();
	}

	MediaPlayer engineSound(int slot) {
		// The array is rebuilt on every call, so it reads the players that the fields hold now;
		// Start and Horn replace them. Slot 0 or 6 throws ArrayIndexOutOfBoundsException.
		return new MediaPlayer[] { viewer.playerone, viewer.playertwo, viewer.playerthree,
				viewer.playerfour, viewer.playerfive }[slot - 1];
	}

	MediaPlayer hornSound(int slot) {
		return new MediaPlayer[] { viewer.playerhornone, viewer.playerhorntwo,
				viewer.playerhornthree, viewer.playerhornfour, viewer.playerhornfive }[slot - 1];
	}

	int background() {
		// Gives the resource id that the current background drawable was created from.
		return shadowOf(viewer.background.getBackground()).getCreatedFromResId();
	}

	/** Clicks a stepping button from each slot in turn, checking each step. */
	void walk(View button, int[] slots, int offeringSlot) {
		// Checks each consecutive pair, so {1,2,3,4,5,1} makes five clicks and ends back on slot
		// 1.
		for (int i = 0; i + 1 < slots.length; i++) {
			assertEquals(slots[i], viewer.slot);
			MediaPlayer left = engineSound(slots[i]);
			InterstitialAd before = viewer.interstitial;
			button.performClick();
			assertEquals(slots[i + 1], viewer.slot);
			assertEquals(BACKGROUNDS[slots[i + 1] - 1], background());
			assertEquals(State.STOPPED, shadowOf(left).getState());
			// The offer comes only when leaving offeringSlot. With Next and offeringSlot 2, only
			// the click from 2 to 3 replaces the interstitial.
			assertEquals("slot " + slots[i], slots[i] == offeringSlot,
					before != viewer.interstitial);
		}
	}

	/** Presses a sound button on each slot, checking the sound, the vibration and the offer. */
	void play(View button, IntFunction<MediaPlayer> sounds, int offeringSlot) {
		Vibrator vibrator = (Vibrator) viewer.getSystemService(Context.VIBRATOR_SERVICE);
		for (int slot = 1; slot <= 5; slot++) {
			InterstitialAd before = viewer.interstitial;
			MediaPlayer old = sounds.apply(slot);
			// Clearing the vibration first makes isVibrating reflect this click alone.
			vibrator.cancel();
			button.performClick();
			// Read again after the click, since the click swaps in a new player.
			MediaPlayer sound = sounds.apply(slot);
			assertNotSame(old, sound);
			assertEquals("old player released", State.END, shadowOf(old).getState());
			assertEquals(State.STARTED, shadowOf(sound).getState());
			assertTrue(shadowOf(vibrator).isVibrating());
			assertEquals(100, shadowOf(vibrator).getMilliseconds());
			// before is taken after the previous Next click, so an offer made by Next itself is
			// not counted here.
			assertEquals("slot " + slot, slot == offeringSlot, before != viewer.interstitial);
			// After slot 5, Next wraps to slot 1.
			viewer.next.performClick();
		}
	}

	@Test
	public void opensOnSlotOneWithItsSoundsPrepared() {
		assertEquals(1, viewer.slot);
		assertEquals(R.drawable.one, background());
		for (int slot = 1; slot <= 5; slot++) {
			assertEquals(State.PREPARED, shadowOf(engineSound(slot)).getState());
			assertEquals(State.PREPARED, shadowOf(hornSound(slot)).getState());
		}
		playScreenTest.assertBanner(viewer);
	}

	@Test
	public void nextStepsUpAndWraps() {
		walk(viewer.next, new int[] { 1, 2, 3, 4, 5, 1 }, 2);
	}

	@Test
	public void backStepsDownAndWraps() {
		// Back offers when leaving slot 4, the mirror of Next's slot 2.
		walk(viewer.back, new int[] { 1, 5, 4, 3, 2, 1 }, 4);
	}

	@Test
	public void startPlaysTheSlotsEngineAndVibrates() {
		play(viewer.start, this::engineSound, 3);
	}

	@Test
	public void hornPlaysTheSlotsHornAndVibrates() {
		play(viewer.horn, this::hornSound, 4);
	}

	@Test
	public void backKeyClosesTheViewerAndIsConsumed() {
		InterstitialAd before = viewer.interstitial;
		// Starts a sound first, so that closing must stop a player that is running.
		viewer.start.performClick();
		assertTrue(playScreenTest.pressBack(viewer));
		assertTrue(viewer.isFinishing());
		assertNotSame(before, viewer.interstitial);
		// Finishing alone does not release the players; END is checked only after destroy.
		controller.pause().stop().destroy();
		for (int slot = 1; slot <= 5; slot++) {
			assertEquals(State.END, shadowOf(engineSound(slot)).getState());
			assertEquals(State.END, shadowOf(hornSound(slot)).getState());
		}
	}
}
