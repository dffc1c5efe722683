package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' availability check (a sign-in service that cannot be had here):
 * the stand-in services are always present.
 */
public class GooglePlayServicesUtil {
	/**
	 * The context is ignored here, while Play services checks the device.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
