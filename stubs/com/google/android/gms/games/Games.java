package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play games' leaderboards and achievements (a sign-in service that cannot be had
 * here). It keeps the best submitted score of each board and the unlocked achievement ids, and
 * answers the screen requests with intents for its own screens.
 */
public class Games {
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();

	public static class Leaderboards {
		public final Map<String, Long> bestScores = new HashMap<String, Long>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.connected) throw new IllegalStateException("not signed in");
			Long best = bestScores.get(leaderboardId);
			// daily boards rank the lowest first
			if (best == null || (leaderboardId.startsWith("Daily_") ? score < best : score > best)) bestScores.put(leaderboardId, score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_LEADERBOARDS);
		}
	}

	public static class Achievements {
		public final List<String> unlocked = new ArrayList<String>();

		public void unlock(GoogleApiClient client, String id) {
			if (!client.connected) throw new IllegalStateException("not signed in");
			if (!unlocked.contains(id)) unlocked.add(id);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_ACHIEVEMENTS);
		}
	}
}
