// Stand-in for Google Play games services (not the real library): leaderboards keeping each board's best score in memory.
package com.google.android.gms.games.d;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;

import java.util.HashMap;
import java.util.Map;

public class m {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /** Best score per leaderboard id; static so it outlives activities, as a server would. */
    private static final Map<String, Long> BEST_SCORES = new HashMap<>();

    /** A player's score on a leaderboard. */
    public static final class Score {
        private final long value;

        public Score(long value) {
            this.value = value;
        }

        /** The raw score value. */
        public long e() {
            return value;
        }
    }

    /** Result of loading the player's score. */
    public static final class b {
        private final Status status;
        private final Score score;

        public b(Status status, Score score) {
            this.status = status;
            this.score = score;
        }

        public Status e() {
            return status;
        }

        /** The score, or null if none was submitted. */
        public Score b() {
            return score;
        }
    }

    /** Intent of the screen showing the leaderboard. */
    public Intent a(c client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** Submits a score; the leaderboard keeps the highest one. */
    public void a(c client, String leaderboardId, long score) {
        synchronized (BEST_SCORES) {
            Long best = BEST_SCORES.get(leaderboardId);
            if (best == null || score > best) {
                BEST_SCORES.put(leaderboardId, score);
            }
        }
    }

    /** Loads the player's kept score; span and collection are not distinguished by the stand-in. */
    public PendingResult<b> b(c client, String leaderboardId, int span, int collection) {
        Long best;
        synchronized (BEST_SCORES) {
            best = BEST_SCORES.get(leaderboardId);
        }
        return new PendingResult<>(new b(new Status(0), best == null ? null : new Score(best)));
    }
}
