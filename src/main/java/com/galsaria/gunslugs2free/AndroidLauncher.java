package com.galsaria.gunslugs2free;

import android.os.Bundle;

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
		myCanvas game = new myCanvas();
		myCanvas.isAndroid = true;
		myCanvas.mySocial = new GooglePlay(this);
		myCanvas.myAds = new AdsStandIn();
		initialize(game, config);
	}
}
