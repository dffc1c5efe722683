package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.lwjgl.glfw.GLFW;

public class DesktopStartTest {

	@Test
	public void titleLeadsToControlCenterAndIntoTheFirstLevel() throws Exception {
		GameRunner.start();
		assertTrue(myCanvas.isDesktop);

		GameRunner.run(() -> myCanvas.activePlayer.skipOpeningScene = true);
		GameRunner.press(GLFW.GLFW_KEY_X);
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && myCanvas.myWorld.inControlCenter);

		// the story sign starts the saved world
		GameRunner.useSign(24);
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && !myCanvas.myWorld.inControlCenter);
		assertFalse(myCanvas.myWorld.inBuilding);
		assertNotNull(GameRunner.call(() -> GameRunner.find(1, Integer.MIN_VALUE)));
	}
}
