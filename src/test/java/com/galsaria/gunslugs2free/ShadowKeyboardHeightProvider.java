package com.galsaria.gunslugs2free;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libGDX's keyboard height provider needs a real window on SDK 35; under Robolectric it neither
 * starts nor closes.
 */
@Implements(className = "com.badlogic.gdx.backends.android.keyboardheight.AndroidXKeyboardHeightProvider")
public class ShadowKeyboardHeightProvider {
	/**
	 * The empty bodies make start and close do nothing, so no window is needed.
	 */
	@Implementation
	protected void start() {
	}

	@Implementation
	protected void close() {
	}
}
