package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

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
			new PlayerProfile().saveGame("test", map, player);

			TileMap loaded = new TileMap();
			Player loadedPlayer = new Player(1);
			new PlayerProfile().loadGame("test", loaded, loadedPlayer);
			assertEquals(3, loaded.world);
			assertEquals(2, loaded.level);
			assertEquals(1234, loadedPlayer.score);
			assertEquals(56, loaded.saveGameCoins);
			// hard mode keeps its own place and starts at 1-1
			loaded.isHardMode = true;
			new PlayerProfile().loadGame("test", loaded, loadedPlayer);
			assertEquals(1, loaded.world);
			assertEquals(1, loaded.level);
		});
	}
}
