package com.galsaria.ads;

import com.galsaria.utils.Ads;

/**
 * Stand-in for the ad network (an ad service that is not rebuilt here): it shows nothing, and
 * keeps whether the banner is up and how many interstitials were asked for.
 */
public class AdsStandIn implements Ads {
	public boolean bannerShowing;
	public int interstitialCount;

	public void showBanner() {
		bannerShowing = true;
	}

	public void hideBanner() {
		bannerShowing = false;
	}

	public void showInterstitial() {
		interstitialCount++;
	}
}
