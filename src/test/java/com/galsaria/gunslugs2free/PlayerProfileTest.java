/*
 * Checks that player data survives writing and reading back: a saved game with its world, level,
 * score and coins, the hard-mode case, a finished tutorial flag in the settings, the saved vsync
 * choice on the live window, and the reset sign clearing the save. The game is started once for
 * the whole class, and every save and load runs inside GameRunner.run or GameRunner.call.
 */
package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PlayerProfileTest {

	@BeforeClass
	public static void startGame() throws Exception {
		GameRunner.start();
	}

	@Test
	public void savedGameIsReadBack() throws Exception {
		GameRunner.run(() -> {
			TileMap map = new TileMap();
			Player player = new Player(1);
			map.world = 3;
			map.level = 2;
			player.score = 1234;
			player.coins = 56;
			// A fresh profile saves under the name "test", and a separate fresh one reads it back,
			// so the data must come from storage and not from shared fields.
			new PlayerProfile().saveGame("test", map, player);

			TileMap loaded = new TileMap();
			Player loadedPlayer = new Player(1);
			new PlayerProfile().loadGame("test", loaded, loadedPlayer);
			assertEquals(3, loaded.world);
			assertEquals(2, loaded.level);
			assertEquals(1234, loadedPlayer.score);
			// Coins come back in the map's saveGameCoins field, not in the player's coins.
			assertEquals(56, loaded.saveGameCoins);
			// hard mode keeps its own place and starts at 1-1
			loaded.isHardMode = true;
			// With isHardMode set, the same save loads as world 1 level 1.
			new PlayerProfile().loadGame("test", loaded, loadedPlayer);
			assertEquals(1, loaded.world);
			assertEquals(1, loaded.level);
		});
	}

	@Test
	public void finishedTutorialsAreKeptInTheSettings() throws Exception {
		boolean kept = GameRunner.call(() -> {
			PlayerProfile profile = new PlayerProfile();
			profile.didTutorial[3] = true;
			profile.saveSettings();
			PlayerProfile loaded = new PlayerProfile();
			loaded.loadSettings();
			return loaded.didTutorial[3];
		});
		assertTrue(kept);
	}

	@Test
	public void savedVSyncIsAppliedAtStart() throws Exception {
		boolean vsync = GameRunner.call(() -> {
			// The window's config and its vSyncEnabled field are not public, so reflection reads
			// the flag the window was actually set up with.
			Object window = ((Lwjgl3Graphics) Gdx.graphics).getWindow();
			Method config = window.getClass().getDeclaredMethod("getConfig");
			config.setAccessible(true);
			Field enabled = Lwjgl3WindowConfiguration.class.getDeclaredField("vSyncEnabled");
			enabled.setAccessible(true);
			return enabled.getBoolean(config.invoke(window));
		});
		assertEquals(myCanvas.activePlayer.useVSync, vsync);
	}

	@Test
	public void resetSignClearsTheSavedGame() throws Exception {
		GameRunner.controlCenter();
		GameRunner.run(() -> {
			myCanvas.myWorld.world = 3;
			// World 3 is saved first, so that finding world 1 afterwards shows the reset took
			// effect.
			myCanvas.activePlayer.saveGame("gunslugs2", myCanvas.myWorld, myCanvas.myPlayer);
			GameRunner.game.generateSetupBuilding();
		});
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0);
		GameRunner.useSign(110);
		// Using the sign leads to state 69, and pressing Z there leads on to state 42.
		GameRunner.waitFor(() -> myCanvas.GameState == 69);
		// A (jump) confirms
		GameRunner.press(GLFW.GLFW_KEY_Z);
		GameRunner.waitFor(() -> myCanvas.GameState == 42);
		GameRunner.run(() -> {
			TileMap loaded = new TileMap();
			// Loads under the same "gunslugs2" name that was saved above.
			new PlayerProfile().loadGame("gunslugs2", loaded, new Player(1));
			assertEquals(1, loaded.world);
		});
	}
}
