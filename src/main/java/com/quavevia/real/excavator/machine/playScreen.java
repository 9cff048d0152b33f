/*
 * Shows a start screen with three buttons: Play opens MainActivity, Exit and the back key finish
 * this activity, and the third button only tries to show an ad. Every button and the back key call
 * displayInterstitial() and then ads(), so each action shows a loaded interstitial if there is one
 * and starts loading a new one. onCreate loads the first interstitial before the listeners are
 * attached and adds a banner to the admob container.
 */
package com.quavevia.real.excavator.machine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class playScreen extends Activity implements View.OnClickListener {
	ImageView play, exit, moreapps;
	InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.playscreen);
		
		// Runs before the listeners are set, so the interstitial field is never null when a click
		// reaches displayInterstitial().
		ads();

		play = findViewById(R.id.playid);
		exit = findViewById(R.id.exitid);
		moreapps = findViewById(R.id.moreappsid);

		play.setOnClickListener(this);
		exit.setOnClickListener(this);
		moreapps.setOnClickListener(this);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		    
		RelativeLayout admob=findViewById(R.id.admob);
		admob.addView(adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playid:
			// MainActivity is started before the ad attempt, and this screen is not finished, so
			// it stays underneath.
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			displayInterstitial();
	        ads();
			break;
		case R.id.exitid:
			finish();
			displayInterstitial();
	        ads();
			break;
		// This button has no action of its own beyond the ad step.
		case R.id.moreappsid:
			displayInterstitial();
	        ads();
			break;

		}
	}
	
	public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
        	interstitial.show();
        }
    }
	
		  /**
		   * Each call discards the previous interstitial and begins loading a new one for the next
		   * action.
		   */
		  public void ads(){
			  interstitial = new InterstitialAd(playScreen.this);
			  interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		  		AdRequest interstitialRequest = new AdRequest.Builder().build();
				interstitial.loadAd(interstitialRequest);
		  }
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning true consumes the back key after finish() and the ad step.
	        if (keyCode == KeyEvent.KEYCODE_BACK){
	        	finish();
	        	displayInterstitial();
	            ads();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    } 
}
