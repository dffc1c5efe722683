/*
 * Checks tile map queries at the map's edges, where a debris speck stops when it rises into a
 * ceiling, and how far ahead of the screen obstacles spawn in two worlds.
 */
package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapRulesTest {

	@Test
	public void queriesAtTheMapsEdgeStayOnTheMap() {
		TileMap map = new TileMap();
		map.put(0, 6, 1, 1, 5);
		// column 320 is past the right edge, not column 0 of the next row
		assertFalse(map.isSolidBullet(320, 5));
		assertFalse(map.isSolidBelow(0, 128));
		assertFalse(map.isSolidMonster(320, 0));
		assertFalse(map.isDoubleSolid(0, 127));
	}

	@Test
	public void debrisThatHitsACeilingDropsJustUnderIt() throws Exception {
		GameRunner.start();
		int y = GameRunner.call(() -> {
			TileMap map = new TileMap();
			map.put(4, 2, 1, 1, 5);
			FX speck = new FX();
			speck.init(72, 50, FX.fDEBRI, 4, map);
			speck.ySpeed = -200;
			speck.update(map, myCanvas.myPlayer, myCanvas.myPlayer2);
			return speck.y;
		});
		// 3 << 4 = 48 is the top of 16-pixel row 3, the first row below the tile put in row 2.
		assertEquals(3 << 4, y);
	}

	@Test
	public void obstaclesSpawnAtTheScreensEdge() throws Exception {
		for (int world : new int[] {1, 4}) {
			GameRunner.play(world, 1);
			int ahead = GameRunner.call(() -> {
				int most = 0;
				for (int x = 0; x < 2400; x += 16) {
					myCanvas.myWorld.worldOffsetX = x;
					GameRunner.game.MonsterSpawn();
					// World 4 is checked through its medium obstacles, world 1 through its small
					// ones.
					int next = world == 4 ? myCanvas.myWorld.nextMediumObstacle : myCanvas.myWorld.nextSmallObstacle;
					// This is the number of columns from the screen's right edge to the next
					// obstacle: with x 160 and displayW 240, the edge is column 25.
					most = Math.max(most, next - ((x + myCanvas.myWorld.displayW) >> 4));
				}
				return most;
			});
			// 48 columns is 768 pixels.
			assertTrue("world " + world + " spawns " + ahead + " columns ahead", ahead < 48);
		}
	}
}
