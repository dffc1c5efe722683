/*
 * Starts the desktop game and follows it from the title, through fire, to the control center, then
 * through the story sign into a level.
 */
package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.lwjgl.glfw.GLFW;

public class DesktopStartTest {

	@Test
	public void titleLeadsToControlCenterAndIntoTheFirstLevel() throws Exception {
		GameRunner.start();
		assertTrue(myCanvas.isDesktop);
		// the title draws its sprites with no GL error
		GameRunner.call(() -> Gdx.gl.glGetError());
		Thread.sleep(200);
		assertEquals(0, (int) GameRunner.call(() -> Gdx.gl.glGetError()));

		GameRunner.run(() -> myCanvas.activePlayer.skipOpeningScene = true);
		GameRunner.press(GLFW.GLFW_KEY_X);
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && myCanvas.myWorld.inControlCenter);

		// the story sign starts the saved world
		GameRunner.useSign(24);
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && !myCanvas.myWorld.inControlCenter);
		assertFalse(myCanvas.myWorld.inBuilding);
		// Integer.MIN_VALUE matches any subtype, so this asks for any live monster of type 1.
		assertNotNull(GameRunner.call(() -> GameRunner.find(1, Integer.MIN_VALUE)));
	}
}
