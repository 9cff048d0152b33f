/*
 * Runs a five-slot sound viewer in which each slot pairs a background drawable, an engine-sound
 * player and a horn player. The slot field is the shared state: Next and Back rewrite it, swap the
 * background and stop the outgoing slot's engine player, while Start and Horn read it to pick
 * which player to recreate and play before vibrating. onCreate builds all ten players, loads a
 * first interstitial through ads() and attaches a banner. Some taps call displayInterstitial() and
 * then ads() so that a new ad starts loading, and onDestroy releases all ten players.
 */
package com.quavevia.real.excavator.machine;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Five-slot viewer. slot (1 to 5) selects the current background, engine sound and horn.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	ImageView	back, horn, next, start, background;
	/**
	 * Current slot, from 1 to 5; any other value would fall to the default branches and make every
	 * button do nothing.
	 */
	int		slot		= 1;
	boolean	check		= true;

	InterstitialAd		interstitial;
	int				number		= 0;
	int				windowwidth, windowheight;
	int				startWidth, startHeight;

	/**
	 * Five engine players indexed by slot, plus five horn players indexed the same way.
	 */
	MediaPlayer		playerone, playertwo, playerthree, playerfour, playerfive, playerhornone,
			playerhorntwo, playerhornthree, playerhornfour, playerhornfive;

	private AdView		adView;
	private static final String	AD_UNIT_ID	= "ca-app-pub-0000000000000000/0000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		playerone = MediaPlayer.create(this, R.raw.one);
		playertwo = MediaPlayer.create(this, R.raw.two);
		playerthree = MediaPlayer.create(this, R.raw.three);
		playerfour = MediaPlayer.create(this, R.raw.four);
		playerfive = MediaPlayer.create(this, R.raw.five);
		playerhornone = MediaPlayer.create(this, R.raw.hornbusone);
		playerhorntwo = MediaPlayer.create(this, R.raw.hornbustwo);
		playerhornthree = MediaPlayer.create(this, R.raw.hornbusthree);
		playerhornfour = MediaPlayer.create(this, R.raw.hornbusfour);
		playerhornfive = MediaPlayer.create(this, R.raw.hornbusfive);
		// Runs before any listener is attached, so the interstitial field is set before a click
		// can reach displayInterstitial(), which dereferences it.
		ads();

		next = findViewById(R.id.nextId);
		back = findViewById(R.id.backId);
		start = findViewById(R.id.staringId);
		horn = findViewById(R.id.exitid);

		background = findViewById(R.id.bgId);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		start.setOnClickListener(this);
		horn.setOnClickListener(this);

		// The banner is built in code and added to the admob container rather than declared in the
		// layout, then loaded straight away.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		RelativeLayout admob = findViewById(R.id.admob);
		admob.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	// Invoke displayInterstitial() when you are ready to display an
	// interstitial.
	public void displayInterstitial() {
		// An ad is shown only once its request has finished loading; otherwise the call does
		// nothing and that chance to show an ad is skipped.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Each call replaces the interstitial with a new instance and starts loading it, so the next
	 * displayInterstitial() has an ad available once loading completes.
	 */
	public void ads() {
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitial.loadAd(interstitialRequest);
	}

	// called when click event will occur
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.nextId:
				// Next steps forward in a cycle: for example, at slot 5 it sets drawable one, sets
				// slot to 1 and stops playerfive. Only the outgoing engine player is stopped; horn
				// players keep playing.
				switch (slot) {
					case 1:
						background.setBackgroundResource(R.drawable.two);
						slot = 2;
						playerone.stop();
						break;
					case 2:
						background.setBackgroundResource(R.drawable.three);
						slot = 3;
						playertwo.stop();
						// Moving from slot 2 to slot 3 is the only Next step that tries to show an
						// interstitial.
						displayInterstitial();
			        ads();
						break;
					case 3:
						background.setBackgroundResource(R.drawable.four);
						slot = 4;
						playerthree.stop();
						break;
					case 4:
						background.setBackgroundResource(R.drawable.five);
						slot = 5;
						playerfour.stop();
						break;
					case 5:
						background.setBackgroundResource(R.drawable.one);
						slot = 1;
						playerfive.stop();
						break;
					default:
						break;
				}
				break;

			// -----------------Back button pass the background and
			// slot------------//
			case R.id.backId:
				// Back reverses the cycle: 1 goes to 5 and 2 goes to 1, again stopping only the
				// outgoing engine player.
				switch (slot) {
					case 1:
						background.setBackgroundResource(R.drawable.five);
						slot = 5;
						playerone.stop();
						break;
					case 2:
						background.setBackgroundResource(R.drawable.one);
						slot = 1;
						playertwo.stop();
						break;
					case 3:
						background.setBackgroundResource(R.drawable.two);
						slot = 2;
						playerthree.stop();
						break;
					case 4:
						background.setBackgroundResource(R.drawable.three);
						slot = 3;
						playerfour.stop();
						// Moving from slot 4 to slot 3 is the only Back step that tries to show an
						// interstitial.
						displayInterstitial();
			        ads();
						break;
					case 5:
						background.setBackgroundResource(R.drawable.four);
						slot = 4;
						playerfive.stop();

						break;
					default:
						break;
				}
				break;

			case R.id.exitid:
				// Each horn tap releases the slot's player and creates a fresh one, so the sound
				// restarts from the beginning and the field always holds the latest player for
				// onDestroy.
				switch (slot) {

					case 1:
						playerhornone.release();
						playerhornone = MediaPlayer.create(this, R.raw.hornbusone);
						playerhornone.start();
						vibrate();
						break;
					case 2:
						playerhorntwo.release();
						playerhorntwo = MediaPlayer.create(this, R.raw.hornbustwo);
						playerhorntwo.start();
						vibrate();
						break;
					case 3:
						playerhornthree.release();
						playerhornthree = MediaPlayer.create(this, R.raw.hornbusthree);
						playerhornthree.start();
						vibrate();
						break;
					case 4:
						playerhornfour.release();
						playerhornfour = MediaPlayer.create(this, R.raw.hornbusfour);
						playerhornfour.start();
						vibrate();
						// A horn tap in slot 4 also tries to show an interstitial.
						displayInterstitial();
			        ads();
						break;
					case 5:
						playerhornfive.release();
						playerhornfive = MediaPlayer.create(this, R.raw.hornbusfive);
						playerhornfive.start();
						vibrate();
						break;
					default:
						break;
				}
				break;

			case R.id.staringId:
				switch (slot) {

					case 1:
						// Each tap releases the slot's player and stores a new one in the field, so
						// that Next and Back stop the latest one.
						playerone.release();
						playerone = MediaPlayer.create(this, R.raw.one);
						playerone.start();
						vibrate();
						break;
					case 2:
						playertwo.release();
						playertwo = MediaPlayer.create(this, R.raw.two);
						playertwo.start();
						vibrate();

						break;
					case 3:
						playerthree.release();
						playerthree = MediaPlayer.create(this, R.raw.three);
						playerthree.start();
						vibrate();

						// Start in slot 3 is the only Start tap that tries to show an
						// interstitial.
						displayInterstitial();
			        ads();
						break;
					case 4:
						playerfour.release();
						playerfour = MediaPlayer.create(this, R.raw.four);
						playerfour.start();
						vibrate();

						break;
					case 5:
						playerfive.release();
						playerfive = MediaPlayer.create(this, R.raw.five);
						playerfive.start();
						vibrate();

						break;
					default:
						break;
				}

				break;
		}
	}

	/**
	 * Gives a 100-millisecond vibration through the system service after every Start and Horn tap.
	 */
	public void vibrate() {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling is skipped after finish()
		// and the ad step.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			displayInterstitial();
        ads();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases whichever player each field holds now, including those created by taps, since
		// every tap stores its new player back into the field.
		playerone.release();
		playertwo.release();
		playerthree.release();
		playerfour.release();
		playerfive.release();
		playerhornone.release();
		playerhorntwo.release();
		playerhornthree.release();
		playerhornfour.release();
		playerhornfive.release();
		super.onDestroy();
	}
}
