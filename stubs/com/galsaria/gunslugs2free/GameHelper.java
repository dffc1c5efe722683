package com.galsaria.gunslugs2free;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play games sign-in helper (a sign-in service that cannot be had here).
 * Signing in always succeeds at once and tells the listener; stopping disconnects.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	final GoogleApiClient mClient = new GoogleApiClient();
	GameHelperListener mListener;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
		mClient.connected = false;
	}

	/**
	 * This succeeds at once, while real sign-in is asynchronous and may fail.
	 */
	public void beginUserInitiatedSignIn() {
		mClient.connected = true;
		mListener.onSignInSucceeded();
	}

	public boolean isSignedIn() {
		return mClient.connected;
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}
}
