// Stand-in for Google Play games services (not the real library): leaderboards keeping each board's best score in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /** Best score per leaderboard id; static so it outlives activities, as a server would. */
    private static final Map<String, Long> BEST_SCORES = new HashMap<>();

    /** A player's score on a leaderboard. */
    public static final class LeaderboardScore {
        private final long value;

        public LeaderboardScore(long value) {
            this.value = value;
        }

        /** The raw score value. */
        public long getRawScore() {
            return value;
        }
    }

    /** Result of loading the player's score. */
    public static final class LoadPlayerScoreResult {
        private final Status status;
        private final LeaderboardScore score;

        public LoadPlayerScoreResult(Status status, LeaderboardScore score) {
            this.status = status;
            this.score = score;
        }

        public Status getStatus() {
            return status;
        }

        /** The score, or null if none was submitted. */
        public LeaderboardScore getScore() {
            return score;
        }
    }

    /** Intent of the screen showing the leaderboard. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** Submits a score; the leaderboard keeps the highest one. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        synchronized (BEST_SCORES) {
            Long best = BEST_SCORES.get(leaderboardId);
            if (best == null || score > best) {
                BEST_SCORES.put(leaderboardId, score);
            }
        }
    }

    /** Loads the player's kept score; span and collection are not distinguished by the stand-in. */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int collection) {
        Long best;
        synchronized (BEST_SCORES) {
            best = BEST_SCORES.get(leaderboardId);
        }
        return new PendingResult<>(new LoadPlayerScoreResult(new Status(0), best == null ? null : new LeaderboardScore(best)));
    }
}
