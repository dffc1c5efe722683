package com.galsaria.utils;

/**
 * The ad service as the game calls it: a banner shown or hidden, and a full-screen interstitial.
 */
public interface Ads {
	/**
	 * The pause menu shows the banner, as the Android launcher test checks.
	 */
	public void showBanner();
	public void hideBanner();
	public void showInterstitial();
}
