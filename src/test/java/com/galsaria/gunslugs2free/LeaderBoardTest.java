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
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0);
		// standing at the arcade sign fetches and shows its board
		GameRunner.run(() -> GameRunner.standOn(GameRunner.find(5, 103)));
		GameRunner.waitFor(() -> myCanvas.mySocial.doneDownloadingScores());
		assertFalse(myCanvas.mySocial.noLeaderboardFound());
		assertEquals(900, myCanvas.mySocial.getHighScores(0));
		assertEquals(500, myCanvas.mySocial.getHighScores(1));
		assertEquals(System.getProperty("user.name"), myCanvas.mySocial.getHighScoreName(0));
		assertEquals("", myCanvas.mySocial.getHighScoreName(2));

		// no daily result uploaded yet: that board is not there
		GameRunner.run(() -> myCanvas.mySocial.getScores("Daily_1"));
		assertTrue(myCanvas.mySocial.noLeaderboardFound());
	}

	@Test
	public void finishedDailyChallengeShowsOnTheDailyBoard() throws Exception {
		GameRunner.play(1, 1);
		GameRunner.run(() -> GameRunner.game.generateMissionBuilding());
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0);
		GameRunner.useSign(107);
		GameRunner.waitFor(() -> myCanvas.myWorld.isDailyChallenge && myCanvas.myWorld.inBuilding && myCanvas.fadeoutAlpha == 0);
		assertEquals(1, myCanvas.activePlayer.dailyAttemptCount);

		// out through the building's exit, past the results, back to the control center
		GameRunner.run(() -> {
			Monster exit = GameRunner.find(7, 4) != null ? GameRunner.find(7, 4) : GameRunner.find(7, 5);
			myCanvas.myPlayer.setPlayer(exit.x, exit.y);
			myCanvas.myWorld.worldOffsetX = exit.x - 112;
			myCanvas.myWorld.worldOffsetY = exit.y - 80;
		});
		GameRunner.waitFor(() -> myCanvas.myWorld.inControlCenter);
		assertFalse(myCanvas.activePlayer.hasDailyChallenge);

		GameRunner.run(() -> {
			myCanvas.mySocial.getScores("no such board");
			GameRunner.standOn(GameRunner.find(5, 107));
		});
		GameRunner.waitFor(() -> !myCanvas.mySocial.noLeaderboardFound());
		int result = myCanvas.mySocial.getHighScores(0);
		assertEquals(1, result / 10000);
		assertTrue(result % 10000 > 0);
	}
}
