/*
 * Declares the contract for a social backend: setup and teardown, login, achievement and score
 * uploads, and score fetches whose void requests deliver results only through the done flags and
 * index getters.
 */
package com.galsaria.social;

public interface Social {
	public void initSocial();
	public void disposeSocial();

	public boolean isConnected();
	public void loginSocial();

	public void uploadAchievement(int i);

	public int getMaxHighscoreCount();

	public void getScores(String board);

	public void uploadDaily(String board, int value);

	public void getAchievements();

	public void uploadScore(String board, int value, boolean force);

	public boolean doneDownloadingScores();

	/**
	 * Reads one downloaded score entry by position, alongside getHighScoreName with the same
	 * index.
	 */
	public int getHighScores(int index);
	public String getHighScoreName(int index);

	public void processInfo();

	public boolean doneUploadingScore();

	public boolean noLeaderboardFound();

}
