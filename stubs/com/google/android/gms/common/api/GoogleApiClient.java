package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' client connection (a sign-in service that cannot be had here).
 */
public class GoogleApiClient {
	/**
	 * This is a plain flag, while Play services' client reports through isConnected().
	 */
	public boolean connected;
}
