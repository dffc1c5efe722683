/*
 * Drives the desktop game through GameRunner, which starts it once per JVM and shares it across
 * all tests. For that reason each test builds its own mode and resets any flag that would leak
 * into the next test. Setup runs on the GL thread between ticks, keys arrive as GLFW events, and
 * results are polled with waitFor.
 */
package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.lwjgl.glfw.GLFW;

public class GameFlowTest {

	@Test
	public void worldCutsceneHandsBackToPlay() throws Exception {
		// With respawn false the world's opening cutscene plays in state 57, and it must hand back
		// to play in state 43.
		GameRunner.level(3, 1, false);
		assertEquals(57, myCanvas.GameState);
		GameRunner.waitFor(() -> myCanvas.GameState == 43);
		assertEquals(3, myCanvas.myWorld.world);
	}

	@Test
	public void hardModeOpensOnlyOnceUnlocked() throws Exception {
		GameRunner.controlCenter();
		GameRunner.run(() -> myCanvas.myWorld.hardModeUnlocked = false);
		GameRunner.useSign(103);
		Thread.sleep(1500);
		// While the mode is locked, 1.5 s after using the sign still shows no fade started.
		assertEquals(0, (int) GameRunner.call(() -> myCanvas.fadeoutTarget));

		GameRunner.run(() -> myCanvas.myWorld.hardModeUnlocked = true);
		GameRunner.useSign(103);
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && !myCanvas.myWorld.inControlCenter);
		assertTrue(myCanvas.myWorld.isHardMode);
	}

	@Test
	public void secondPlayerJoinsInTheControlCenter() throws Exception {
		GameRunner.controlCenter();
		assertFalse(myCanvas.myWorld.isCOOP);
		// player 2 fires with K
		GameRunner.press(GLFW.GLFW_KEY_K);
		GameRunner.waitFor(() -> myCanvas.myWorld.isCOOP);
	}

	@Test
	public void characterPadSwapsTheCharacter() throws Exception {
		GameRunner.start();
		GameRunner.run(() -> myCanvas.activePlayer.unlockedAvatars[2] = true);
		GameRunner.controlCenter();
		int before = myCanvas.myPlayer.characterID;
		GameRunner.run(() -> {
			Monster pad = GameRunner.find(23, 202);
			// the pads of the others may share its column
			for (Monster other : myCanvas.monsterList) if (other.myType == 23 && other != pad) other.x = -100;
			myCanvas.myPlayer.setPlayer(pad.x, pad.y);
		});
		// Standing on pad 202 (200 plus the character number) switches player 1 to character 2.
		GameRunner.waitFor(() -> myCanvas.myPlayer.characterID == 2);
		// the character left behind stands on a pad of its own
		assertNotNull(GameRunner.call(() -> GameRunner.find(23, 200 + before)));
	}

	@Test
	public void fireCyclesTheCharacterAndSwapsThePads() throws Exception {
		GameRunner.controlCenter();
		int before = myCanvas.myPlayer.characterID;
		GameRunner.press(GLFW.GLFW_KEY_X);
		GameRunner.waitFor(() -> myCanvas.myPlayer.characterID != before);
		int now = myCanvas.myPlayer.characterID;
		// the new character's pad is taken, and the one left behind stands on a pad of its own
		GameRunner.waitFor(() -> GameRunner.find(23, 200 + now) == null && GameRunner.find(23, 200 + before) != null);
	}

	@Test
	public void characterFreedByPlayerTwoIsUnlocked() throws Exception {
		GameRunner.play(1, 1);
		int[] slot = new int[1];
		GameRunner.run(() -> {
			myCanvas.myWorld.isCOOP = true;
			slot[0] = myCanvas.monsterAdd(0, (myCanvas.myPlayer.x >> 4) + 4, 6, 9, -6);
		});
		Monster crate = myCanvas.monsterList[slot[0]];
		GameRunner.waitFor(() -> crate.onGround);
		GameRunner.run(() -> {
			// With energy 1 the single player-2 rocket finishes the crate, so the freed character
			// counts for player 2.
			crate.energy = 1;
			myCanvas.bulletAdd(Bullets.OWNER_PLAYER2, Bullets.bROCKET, crate.x - 30, crate.y + 8, 1);
		});
		GameRunner.waitFor(() -> myCanvas.myPlayer2.characterID == 5);
		assertTrue(myCanvas.activePlayer.unlockedAvatars[5]);
		// Reset here because the next tests run on the same game.
		GameRunner.run(() -> myCanvas.myWorld.isCOOP = false);
	}

	@Test
	public void escapePausesUntilFireResumes() throws Exception {
		GameRunner.play(1, 1);
		GameRunner.key(GLFW.GLFW_KEY_ESCAPE, true);
		GameRunner.waitFor(() -> myCanvas.GameState == 53 && myCanvas.paused);
		// held, the back key was taken once and does not act again in the menu
		Thread.sleep(300);
		assertEquals(53, myCanvas.GameState);
		GameRunner.key(GLFW.GLFW_KEY_ESCAPE, false);
		GameRunner.press(GLFW.GLFW_KEY_X);
		GameRunner.waitFor(() -> myCanvas.GameState == 43 && !myCanvas.paused);
		// the music comes back at its volume
		assertTrue(GameRunner.call(() -> Audio.myGameMusic.isPlaying() && Audio.myGameMusic.getVolume() > 0));
	}

	@Test
	public void explosionSoundsAtMostOnceASecond() throws Exception {
		GameRunner.play(1, 1);
		// one explosion right at a second's tick holds off the next for the rest of that second
		GameRunner.waitFor(() -> {
			// This check runs on the GL thread, so the explosion plays in the same tick that
			// raised secondPassed.
			if (!myCanvas.secondPassed) return false;
			Audio.playExplosion();
			return true;
		});
		Thread.sleep(100);
		// 100 ms later that second has not run out, so the delay is still set.
		assertTrue(GameRunner.call(() -> Audio.explosionDelay));
	}

	@Test
	public void eachLevelPlaysAnotherTune() throws Exception {
		GameRunner.play(1, 1);
		int first = GameRunner.call(() -> GameRunner.game.lastTune);
		int second = GameRunner.call(() -> {
			myCanvas.myWorld.level = 2;
			// Running initWorld again at level 2 picks that level's tune in place.
			GameRunner.game.initWorld();
			return GameRunner.game.lastTune;
		});
		assertNotEquals(first, second);
		assertTrue(GameRunner.call(() -> Audio.myGameMusic.isPlaying()));
	}
}
