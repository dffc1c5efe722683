package com.galsaria.utils;

/**
 * An iOS MFi game controller, linked to the controller that player 1 plays with.
 */
public interface MFIController {
	/**
	 * Ties the pad to the ArcadeController given.
	 */
	public void linkController(ArcadeController controller);
}
