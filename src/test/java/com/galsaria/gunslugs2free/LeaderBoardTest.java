package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LeaderBoardTest {

	@Test
	public void arcadeBoardShowsUploadedGamesBestFirst() throws Exception {
		GameRunner.play(1, 1);
		GameRunner.run(() -> {
			myCanvas.myPlayer.score = 500;
			GameRunner.game.uploadHighscore();
			myCanvas.myPlayer.score = 900;
			GameRunner.game.uploadHighscore();
			GameRunner.game.generateMissionBuilding();
		});
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0, 10);
		// standing at the arcade sign fetches and shows its board
		GameRunner.run(() -> GameRunner.dropPlayerOn(GameRunner.find(5, 103)));
		GameRunner.waitFor(() -> myCanvas.mySocial.doneDownloadingScores(), 10);
		assertFalse(myCanvas.mySocial.noLeaderboardFound());
		assertEquals(900, myCanvas.mySocial.getHighScores(0));
		assertEquals(500, myCanvas.mySocial.getHighScores(1));
		assertEquals(System.getProperty("user.name"), myCanvas.mySocial.getHighScoreName(0));
		assertEquals("", myCanvas.mySocial.getHighScoreName(2));

		// no daily result uploaded yet: that board is not there
		GameRunner.run(() -> myCanvas.mySocial.getScores("Daily_1"));
		assertTrue(myCanvas.mySocial.noLeaderboardFound());
	}
}
