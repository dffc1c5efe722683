package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DesktopStartTest {

	@Test
	public void titleLeadsToControlCenterAndIntoTheFirstLevel() throws Exception {
		GameRunner.start();
		GameRunner.waitFor(() -> myCanvas.GameState == 42, 30);
		assertTrue(myCanvas.isDesktop);

		GameRunner.run(() -> myCanvas.activePlayer.skipOpeningScene = true);
		GameRunner.tick(() -> myCanvas.controller1.BUTTON_X = true);
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && myCanvas.myWorld.inControlCenter, 30);

		// the story sign starts the saved world
		GameRunner.run(() -> GameRunner.dropPlayerOn(GameRunner.find(5, 24)));
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && !myCanvas.myWorld.inControlCenter, 30);
		assertFalse(myCanvas.myWorld.inBuilding);
		assertNotNull(GameRunner.call(() -> GameRunner.find(1, Integer.MIN_VALUE)));
	}
}
