package com.galsaria.social;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the game's online scores server on the desktop (a game's server, not rebuilt
 * here). It keeps each player's best uploaded score per board, with the player's name, in a small
 * file, and a fetch makes a board's best ten readable in order. Daily boards rank the lowest value
 * first (fewest attempts and shortest time); the others the highest. A board that nobody has
 * uploaded to is not found.
 */
public class ScoreServerStandIn implements Social {
	static final int MAXSCORES = 10;

	final File file;
	final String playerName;
	final List<String[]> uploads = new ArrayList<String[]>();
	final List<String[]> fetched = new ArrayList<String[]>();
	final List<Integer> achievements = new ArrayList<Integer>();
	boolean done, notFound, uploaded;

	public ScoreServerStandIn(File file, String playerName) {
		this.file = file;
		this.playerName = playerName;
	}

	public void initSocial() {
		uploads.clear();
		try {
			if (file.exists()) {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					String[] row = line.split("\t");
					if (row.length == 3) uploads.add(row);
				}
			}
		} catch (IOException e) {
			System.err.println("score server: " + e);
		}
	}

	public void disposeSocial() {
	}

	public boolean isConnected() {
		return true;
	}

	public void loginSocial() {
	}

	public void uploadAchievement(int i) {
		if (!achievements.contains(i)) achievements.add(i);
	}

	public int getMaxHighscoreCount() {
		return MAXSCORES;
	}

	public void getScores(String board) {
		fetched.clear();
		for (String[] row : uploads) {
			if (row[0].equals(board)) fetched.add(row);
		}
		fetched.sort(ranking(board));
		notFound = fetched.isEmpty();
		done = true;
	}

	static Comparator<String[]> ranking(String board) {
		Comparator<String[]> byScore = Comparator.comparingInt(row -> Integer.parseInt(row[2]));
		return board.startsWith("Daily_") ? byScore : byScore.reversed();
	}

	public void uploadDaily(String board, int value) {
		uploadScore(board, value, false);
	}

	public void getAchievements() {
	}

	public void uploadScore(String board, int value, boolean force) {
		uploaded = true;
		String[] row = { board, playerName, Integer.toString(value) };
		for (String[] old : uploads) {
			if (old[0].equals(board) && old[1].equals(playerName)) {
				// the player's best on this board stays
				if (ranking(board).compare(row, old) >= 0) return;
				uploads.remove(old);
				break;
			}
		}
		uploads.add(row);
		List<String> lines = new ArrayList<String>();
		for (String[] kept : uploads) lines.add(String.join("\t", kept));
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			System.err.println("score server: " + e);
		}
	}

	public boolean doneDownloadingScores() {
		return done;
	}

	public int getHighScores(int index) {
		return index >= 0 && index < Math.min(MAXSCORES, fetched.size()) ? Integer.parseInt(fetched.get(index)[2]) : 0;
	}

	public String getHighScoreName(int index) {
		return index >= 0 && index < Math.min(MAXSCORES, fetched.size()) ? fetched.get(index)[1] : "";
	}

	public void processInfo() {
	}

	public boolean doneUploadingScore() {
		return uploaded;
	}

	public boolean noLeaderboardFound() {
		return notFound;
	}
}
