/*
 * Drives a running game through GameRunner and checks how its monsters behave: a shot soldier
 * dying and scoring, a drop ship spawning soldiers, the options sign, the bosses, a rideable tank,
 * a tower door with its building, and a level-exit sign. Each test changes game state with
 * GameRunner.run, reads it with GameRunner.call and then polls a condition with
 * GameRunner.waitFor. Assertions read the static myCanvas fields between those calls.
 */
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
		// Every test starts from a freshly started level instead of whatever the previous test
		// left behind.
		GameRunner.play(1, 1);
	}

	/**
	 * Deleted monsters keep their place in monsterList, so the count must skip them to see only
	 * live ones.
	 */
	static int count(int type) {
		int n = 0;
		for (Monster m : myCanvas.monsterList) if (!m.deleted && m.myType == type) n++;
		return n;
	}

	@Test
	public void shotSoldierDiesAndIsRemoved() throws Exception {
		// A one-element array lets the lambda hand the new monster's slot back out, since captured
		// locals must stay effectively final.
		int[] slot = new int[1];
		GameRunner.run(() -> {
			int x = myCanvas.myWorld.worldOffsetX + 150;
			slot[0] = myCanvas.monsterAdd(1, -x, -90, 5, 0);
			myCanvas.bulletAdd(Bullets.OWNER_PLAYER, Bullets.bROCKET, x - 40, 95, 1);
		});
		// Waiting on the slot's own deleted flag ties the check to this monster and not to any
		// other of the level's soldiers.
		GameRunner.waitFor(() -> myCanvas.monsterList[slot[0]].deleted);
		assertTrue(GameRunner.call(() -> myCanvas.myPlayer.score > 0));
	}

	@Test
	public void dropShipDropsSoldiers() throws Exception {
		// The count is taken before the spawn, so the wait below needs at least two soldiers
		// beyond those already there.
		int before = GameRunner.call(() -> count(1));
		// The ship is placed 32 past the right edge of the view (worldOffsetX + Render.width +
		// 32).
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
		// The setup building fades in; the sign is only used once the fade has fully cleared.
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0);
		GameRunner.useSign(26);
		// sound and music on turn both off
		GameRunner.waitFor(() -> !myCanvas.activePlayer.useSFX);
		// The Audio statics are expected to follow the profile flags that the sign switched off.
		assertFalse(Audio.useMusic);
		assertFalse(Audio.useSFX);
	}

	/** The world's last level, with player 1 in front of its boss; a respawn skips its scene. */
	static Monster faceBoss(int world, int type, boolean respawn) throws Exception {
		// Level 3 of the given world, with respawn deciding whether its scene plays.
		GameRunner.level(world, 3, respawn);
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0);
		Monster boss = GameRunner.call(() -> GameRunner.find(type, 0));
		GameRunner.run(() -> {
			// The view starts 100 left of the boss, and the player stands 60 left of it at height
			// 90.
			myCanvas.myWorld.worldOffsetX = boss.x - 100;
			myCanvas.myPlayer.setPlayer(boss.x - 60, 90);
		});
		return boss;
	}

	@Test
	public void lastBossDefeatStartsTheEnding() throws Exception {
		Monster boss = faceBoss(7, 54, true);
		// the ground around the boss's column, 18, is flat
		assertTrue(GameRunner.call(() -> {
			boolean flat = true;
			// Columns 14 to 25 must all have height 0.
			for (int c = 14; c < 26; c++) flat &= myCanvas.myWorld.heightMap[c] == 0;
			return flat;
		}));
		GameRunner.waitFor(() -> boss.aiState > 0);
		assertEquals(43, myCanvas.GameState);
		GameRunner.run(() -> {
			// With energy at 1, the single rocket below is enough to finish the boss.
			boss.energy = 1;
			myCanvas.bulletAdd(Bullets.OWNER_PLAYER, Bullets.bROCKET, boss.x - 20, boss.y + 40, 1);
		});
		GameRunner.waitFor(() -> myCanvas.GameState == myCanvas.INENDING);
		// the burnt-out boss hands the ending on to the players' advance
		GameRunner.waitFor(() -> myCanvas.animationStage >= 2);
	}

	@Test
	public void lastBossWaitsWhileItsSceneHoldsThePlayer() throws Exception {
		// Without respawn the scene plays, and the player's lives must be the same before and
		// after it.
		Monster boss = faceBoss(7, 54, false);
		GameRunner.waitFor(() -> myCanvas.GameState == myCanvas.INGENERALPHAT);
		int lives = GameRunner.call(() -> myCanvas.myPlayer.lives);
		GameRunner.waitFor(() -> myCanvas.GameState != myCanvas.INGENERALPHAT);
		assertEquals(43, myCanvas.GameState);
		assertEquals(lives, (int) GameRunner.call(() -> myCanvas.myPlayer.lives));
		// and then it fights
		GameRunner.waitFor(() -> boss.aiState > 1);
	}

	@Test
	public void bossEnergyBarFollowsTheBossUntilItDies() throws Exception {
		Monster ship = faceBoss(5, 52, true);
		// Boss energy shows only once the bar has taken the ship's maximum of 480.
		GameRunner.waitFor(() -> myCanvas.myWorld.worldBossMaxEnergy == 480);
		GameRunner.run(() -> myCanvas.bulletAdd(Bullets.OWNER_PLAYER, Bullets.bROCKET, ship.x - 20, ship.y + 30, 1));
		GameRunner.waitFor(() -> myCanvas.myWorld.worldBossEnergy < 480);
		GameRunner.run(() -> {
			ship.energy = 1;
			myCanvas.bulletAdd(Bullets.OWNER_PLAYER, Bullets.bROCKET, ship.x - 20, ship.y + 30, 1);
		});
		// A maximum of 0 means the bar has gone after the kill.
		GameRunner.waitFor(() -> myCanvas.myWorld.worldBossMaxEnergy == 0);
	}

	@Test
	public void playerRidesATankAndJumpsOut() throws Exception {
		int[] slot = new int[1];
		// The player's x is shifted right by 4 (divided by 16) before it goes to monsterAdd.
		GameRunner.run(() -> slot[0] = myCanvas.monsterAdd(21, myCanvas.myPlayer.x >> 4, 6, 3, 0));
		Monster tank = myCanvas.monsterList[slot[0]];
		GameRunner.waitFor(() -> tank.onGround);
		GameRunner.run(() -> myCanvas.myPlayer.setPlayer(tank.x + 10, tank.y + tank.h - 13));
		// One tick with down held is enough to board, so the checks below run straight after it.
		GameRunner.tick(() -> myCanvas.controller1.downPressed = true);
		assertTrue(myCanvas.myPlayer.inVehicle);
		assertEquals(1, tank.gotPlayerId);

		int x = tank.x;
		// Twenty ticks with right held move the tank, and the rider must end up more than 26 past
		// its start.
		for (int i = 0; i < 20; i++) GameRunner.tick(() -> myCanvas.controller1.rightPressed = true);
		assertTrue(tank.x > x);
		// the driver goes along
		assertTrue(myCanvas.myPlayer.x > x + 26);

		GameRunner.tick(() -> myCanvas.controller1.BUTTON_A = true);
		// After A is pressed, the tank's aiState reaches 100 and the player is no longer in it.
		GameRunner.waitFor(() -> tank.aiState == 100);
		assertFalse(myCanvas.myPlayer.inVehicle);
	}

	@Test
	public void towerDoorLeadsIntoABuildingAndItsExitBackOutAfterTheStairs() throws Exception {
		Monster tower = GameRunner.call(() -> GameRunner.find(3, 0));
		GameRunner.run(() -> {
			GameRunner.standOn(tower);
			myCanvas.myPlayer.setPlayer(tower.x + 17, myCanvas.myPlayer.y);
		});
		// Waits 200 ms before the key press.
		Thread.sleep(200);
		GameRunner.press(GLFW.GLFW_KEY_Z);
		GameRunner.waitFor(() -> myCanvas.myWorld.inBuilding);
		// a stair link puts its own target in the player's door target
		GameRunner.run(() -> {
			Player p = myCanvas.myPlayer;
			// The new monster is placed at the player's position shifted right by 4, with p.y and
			// 48 as its last two arguments; standing on it sets the door target.
			GameRunner.standOn(myCanvas.monsterList[myCanvas.monsterAdd(11, p.x >> 4, p.y >> 4, p.y, 48)]);
		});
		GameRunner.waitFor(() -> myCanvas.myPlayer.doorTargetX >= 0);

		// The exit is looked for first as find(7, 4) and otherwise as find(7, 5).
		GameRunner.run(() -> GameRunner.standOn(GameRunner.find(7, 4) != null ? GameRunner.find(7, 4) : GameRunner.find(7, 5)));
		GameRunner.waitFor(() -> !myCanvas.myWorld.inBuilding);
		// back where he went in, with the outside world as it was
		assertEquals(tower.x + 17, myCanvas.myPlayer.x);
		assertTrue(GameRunner.call(() -> GameRunner.find(3, 0) != null));
	}

	@Test
	public void arcticShipComesDownIntoTheLineOfFire() throws Exception {
		Monster ship = faceBoss(5, 52, true);
		// invincible, the player lets its rockets pass: one comes down to him
		GameRunner.waitFor(() -> {
			Player p = myCanvas.myPlayer;
			// The invincibility counter is reset to 60 on every poll, so the rockets cannot kill
			// him while he waits.
			p.invincableCounter = 60;
			for (Bullets b : myCanvas.bulletList) {
				// The rocket must overlap the player's 14-wide span across and reach below his
				// top.
				if (!b.died && b.myType == Bullets.bTANKROCKET && b.x < p.x + 14 && b.x + b.w > p.x && b.y + b.h > p.y) return true;
			}
			return false;
		});
		// and his gun reaches it
		GameRunner.press(GLFW.GLFW_KEY_RIGHT);
		// X stays held until the ship loses energy, then it is released so no key stays down after
		// the test.
		GameRunner.key(GLFW.GLFW_KEY_X, true);
		GameRunner.waitFor(() -> ship.energy < 480);
		GameRunner.key(GLFW.GLFW_KEY_X, false);
	}

	@Test
	public void planetExitSignOnRaisedGroundLeadsToTheLastWorld() throws Exception {
		GameRunner.play(6, 3);
		Monster sign = GameRunner.call(() -> GameRunner.find(5, 40));
		GameRunner.run(() -> {
			// the boss is beaten, and the ground at the sign is raised
			GameRunner.find(53, 0).deleted = true;
			// The column is the sign's x shifted right by 4; height 4 raises it.
			myCanvas.myWorld.heightMap[sign.x >> 4] = 4;
			myCanvas.myWorld.worldOffsetX = sign.x - 112;
			myCanvas.myPlayer.setPlayer(sign.x, 80);
		});
		// Up is pressed only once he has landed at the sign.
		GameRunner.waitFor(() -> myCanvas.myPlayer.onGround);
		GameRunner.press(GLFW.GLFW_KEY_UP);
		GameRunner.waitFor(() -> myCanvas.myWorld.world == 7);
	}
}
