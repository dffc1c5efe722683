package com.galsaria.gunslugs2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class LeaderBoardTest {

	@Test
	public void arcadeBoardShowsAPlayersBestGame() throws Exception {
		GameRunner.play(1, 1);
		GameRunner.run(() -> {
			myCanvas.myPlayer.score = 900;
			// Two uploads from one player: the board keeps the best, 900, not the later 500.
			GameRunner.game.uploadHighscore();
			myCanvas.myPlayer.score = 500;
			GameRunner.game.uploadHighscore();
			GameRunner.game.generateMissionBuilding();
		});
		GameRunner.waitFor(() -> myCanvas.fadeoutAlpha == 0);
		// standing at the arcade sign fetches and shows its board
		GameRunner.run(() -> GameRunner.standOn(GameRunner.find(5, 103)));
		GameRunner.waitFor(() -> myCanvas.mySocial.doneDownloadingScores());
		assertFalse(myCanvas.mySocial.noLeaderboardFound());
		assertEquals(900, myCanvas.mySocial.getHighScores(0));
		assertEquals(System.getProperty("user.name"), myCanvas.mySocial.getHighScoreName(0));
		// Only one entry, so rank 2 reads an empty name.
		assertEquals("", myCanvas.mySocial.getHighScoreName(1));

		// no daily result uploaded yet: that board is not there
		GameRunner.run(() -> myCanvas.mySocial.getScores("Daily_1"));
		assertTrue(myCanvas.mySocial.noLeaderboardFound());
	}

	/** Starts the game again, as a player does, up to its title. */
	static void restart() throws Exception {
		// Setting state 40 makes the game start again, and it returns to the title at 42.
		GameRunner.run(() -> myCanvas.GameState = 40);
		GameRunner.waitFor(() -> myCanvas.GameState == 42);
	}

	static void startDaily() throws Exception {
		GameRunner.controlCenter();
		GameRunner.useSign(107);
		GameRunner.waitFor(() -> myCanvas.myWorld.isDailyChallenge && myCanvas.myWorld.inBuilding && myCanvas.fadeoutAlpha == 0);
	}

	@Test
	public void aNewYearStartsANewDay() throws Exception {
		GameRunner.start();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		GameRunner.run(() -> {
			// Last visit is set to the last day of the previous year, in the profile's stored
			// form: year times 3, month times 7.
			myCanvas.activePlayer.lastYear = (year - 1) * 3;
			myCanvas.activePlayer.lastMonth = 12 * 7;
			myCanvas.activePlayer.lastDay = 31;
			// Attempts start again from 0 on a new day.
			myCanvas.activePlayer.dailyAttemptCount = 3;
			myCanvas.saveSettings();
		});
		restart();
		assertEquals(year * 3, (int) GameRunner.call(() -> myCanvas.activePlayer.lastYear));
		assertEquals(0, (int) GameRunner.call(() -> myCanvas.activePlayer.dailyAttemptCount));
	}

	@Test
	public void onlyAFinishedDailyChallengeShowsOnTheDailyBoardOnce() throws Exception {
		startDaily();
		// Entering the challenge counts one attempt.
		assertEquals(1, myCanvas.activePlayer.dailyAttemptCount);
		// an unfinished attempt is not uploaded when the game starts again
		restart();
		GameRunner.run(() -> myCanvas.mySocial.getScores(GameRunner.game.todayBoard));
		assertTrue(myCanvas.mySocial.noLeaderboardFound());

		startDaily();
		// out through the building's exit, past the results, back to the control center
		GameRunner.run(() -> {
			// The exit may have subtype 4 or 5.
			Monster exit = GameRunner.find(7, 4) != null ? GameRunner.find(7, 4) : GameRunner.find(7, 5);
			myCanvas.myPlayer.setPlayer(exit.x, exit.y);
			myCanvas.myWorld.worldOffsetX = exit.x - 112;
			myCanvas.myWorld.worldOffsetY = exit.y - 80;
		});
		GameRunner.waitFor(() -> myCanvas.myWorld.completedDailyChallenge);
		// the day's time stops while the results show
		int seconds = GameRunner.call(() -> myCanvas.activePlayer.todaySeconds);
		Thread.sleep(1500);
		assertEquals(seconds, (int) GameRunner.call(() -> myCanvas.activePlayer.todaySeconds));
		GameRunner.waitFor(() -> myCanvas.myWorld.inControlCenter);
		assertFalse(myCanvas.activePlayer.hasDailyChallenge);

		GameRunner.run(() -> {
			// Asking for a missing board first sets noLeaderboardFound, so the wait below ends
			// only once the daily board has been fetched.
			myCanvas.mySocial.getScores("no such board");
			GameRunner.standOn(GameRunner.find(5, 107));
		});
		GameRunner.waitFor(() -> !myCanvas.mySocial.noLeaderboardFound());
		int result = myCanvas.mySocial.getHighScores(0);
		assertEquals(2, result / 10000);
		assertTrue(result % 10000 > 0);

		// the finished day is uploaded again at the next start, and still shows once
		restart();
		GameRunner.run(() -> myCanvas.mySocial.getScores(GameRunner.game.todayBoard));
		assertEquals(result, myCanvas.mySocial.getHighScores(0));
		// No second row: the same result uploaded again does not add an entry.
		assertEquals("", myCanvas.mySocial.getHighScoreName(1));
	}
}
