/*
 * Starts the game on Android: builds a libGDX configuration with accelerometer and compass off and
 * immersive mode on, then sets myCanvas's platform flag, social service and ads before initialize
 * hands the game to the backend.
 */
package com.galsaria.gunslugs2free;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galsaria.ads.AdsStandIn;

public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useImmersiveMode = true;
		// The static fields below are set after the game object is built but before initialize
		// starts it running.
		myCanvas game = new myCanvas();
		myCanvas.isAndroid = true;
		myCanvas.mySocial = new GooglePlay(this);
		myCanvas.myAds = new AdsStandIn();
		initialize(game, config);
		// player 1's back is the back key, which the game takes instead of closing the activity
		myCanvas.controller1.keys[7] = Keys.BACK;
		Gdx.input.setCatchKey(Keys.BACK, true);
	}
}
