/*
 * Lets fragments submit scores and open leaderboards through their host.
 */
package com.norlaRex.gameservices;

public interface ScoreListener {
    void submitScore(int score, int leaderboardId);

    void showLeaderboard(int leaderboardId);
}
