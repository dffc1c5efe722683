package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

public class MonsterTest {

	@Before
	public void startLevel() throws Exception {
		GameRunner.play(1, 1);
	}

	static int count(int type) {
		int n = 0;
		for (Monster m : myCanvas.monsterList) if (!m.deleted && m.myType == type) n++;
		return n;
	}

	@Test
	public void shotSoldierDiesAndIsRemoved() throws Exception {
		int[] slot = new int[1];
		GameRunner.run(() -> {
			int x = myCanvas.myWorld.worldOffsetX + 150;
			slot[0] = myCanvas.monsterAdd(1, -x, -90, 5, 0);
			myCanvas.bulletAdd(Bullets.OWNER_PLAYER, Bullets.bROCKET, x - 40, 95, 1);
		});
		GameRunner.waitFor(() -> myCanvas.monsterList[slot[0]].deleted);
		assertTrue(GameRunner.call(() -> myCanvas.myPlayer.score > 0));
	}

	@Test
	public void dropShipDropsSoldiers() throws Exception {
		int before = GameRunner.call(() -> count(1));
		GameRunner.run(() -> myCanvas.monsterAdd(14, myCanvas.myWorld.worldOffsetX + Render.width + 32, 0, 10, 0));
		GameRunner.waitFor(() -> count(1) >= before + 2);
	}

	@Test
	public void optionsSignCyclesSound() throws Exception {
		GameRunner.run(() -> {
			myCanvas.activePlayer.useSFX = true;
			myCanvas.activePlayer.useMusic = true;
			GameRunner.game.generateSetupBuilding();
		});
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0);
		GameRunner.useSign(26);
		// sound and music on turn both off
		GameRunner.waitFor(() -> !myCanvas.activePlayer.useSFX);
		assertFalse(Audio.useMusic);
		assertFalse(Audio.useSFX);
	}

	@Test
	public void lastBossDefeatStartsTheEnding() throws Exception {
		GameRunner.play(7, 3);
		Monster boss = GameRunner.call(() -> GameRunner.find(54, 0));
		GameRunner.run(() -> {
			myCanvas.myWorld.worldOffsetX = boss.x - 100;
			myCanvas.myPlayer.setPlayer(boss.x - 60, 90);
		});
		GameRunner.waitFor(() -> boss.aiState > 0);
		assertEquals(43, myCanvas.GameState);
		GameRunner.run(() -> {
			boss.energy = 1;
			myCanvas.bulletAdd(Bullets.OWNER_PLAYER, Bullets.bROCKET, boss.x - 20, boss.y + 40, 1);
		});
		GameRunner.waitFor(() -> myCanvas.GameState == 63);
		// the burnt-out boss hands the ending on to the players' advance
		GameRunner.waitFor(() -> myCanvas.animationStage >= 2);
	}

	@Test
	public void playerRidesATankAndJumpsOut() throws Exception {
		int[] slot = new int[1];
		GameRunner.run(() -> slot[0] = myCanvas.monsterAdd(21, myCanvas.myPlayer.x >> 4, 6, 3, 0));
		Monster tank = myCanvas.monsterList[slot[0]];
		GameRunner.waitFor(() -> tank.onGround);
		GameRunner.run(() -> myCanvas.myPlayer.setPlayer(tank.x + 10, tank.y + tank.h - 13));
		GameRunner.tick(() -> myCanvas.controller1.downPressed = true);
		assertTrue(myCanvas.myPlayer.inVehicle);
		assertEquals(1, tank.gotPlayerId);

		int x = tank.x;
		for (int i = 0; i < 20; i++) GameRunner.tick(() -> myCanvas.controller1.rightPressed = true);
		assertTrue(tank.x > x);
		// the driver goes along
		assertTrue(myCanvas.myPlayer.x > x + 26);

		GameRunner.tick(() -> myCanvas.controller1.BUTTON_A = true);
		GameRunner.waitFor(() -> tank.aiState == 100);
		assertFalse(myCanvas.myPlayer.inVehicle);
	}

	@Test
	public void towerDoorLeadsIntoABuildingAndItsExitBackOut() throws Exception {
		Monster tower = GameRunner.call(() -> GameRunner.find(3, 0));
		GameRunner.run(() -> {
			GameRunner.standOn(tower);
			myCanvas.myPlayer.setPlayer(tower.x + 17, myCanvas.myPlayer.y);
		});
		Thread.sleep(200);
		GameRunner.press(GLFW.GLFW_KEY_Z);
		GameRunner.waitFor(() -> myCanvas.myWorld.inBuilding);

		GameRunner.run(() -> GameRunner.standOn(GameRunner.find(7, 4) != null ? GameRunner.find(7, 4) : GameRunner.find(7, 5)));
		GameRunner.waitFor(() -> !myCanvas.myWorld.inBuilding);
		// back where he went in, with the outside world as it was
		assertEquals(tower.x + 17, myCanvas.myPlayer.x);
		assertTrue(GameRunner.call(() -> GameRunner.find(3, 0) != null));
	}
}
