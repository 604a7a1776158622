/*
 * Connects to Google Play Games for leaderboards and copies leaderboard scores into local
 * preferences. The client is built in onCreate, connected in onStart and disconnected in onStop.
 * Once it connects, six quiz-mode leaderboards are loaded and each score is saved under its
 * matching preference key. Connection failures are passed to ErrorResolver only for the first
 * failure, or after a leaderboard request asked for sign-in. isResolving blocks further attempts
 * until onActivityResult receives the resolution result. Fragments reach submitScore and
 * showLeaderboard through ScoreListener.
 */
package com.norlaRex.gameservices;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norlaRex.base.BaseActivity;
import com.norlaRex.countryList.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class GameBaseActivity extends BaseActivity implements ScoreListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for auto Google Play Services error resolution.
     */
    static final int REQUESTCODE_RESOLVE_ERROR = 9001;

    /**
     * Google API client.
     */
    private GoogleApiClient apiClient;

    /**
     * Determines if the client is in a resolution state, and
     * waiting for resolution intent to return.
     */
    private boolean isResolving = false;

    /**
     * Set when showing a leaderboard needed a sign-in first.
     */
    private boolean signInRequested = false;

    /**
     * Resolve the first connection failure even without a request.
     */
    private boolean shouldResolve = true;

    /**
     * The key is the text of the string resource scoreId, for example
     * R.string.preference_score_flag__country. apply writes asynchronously.
     */
    public void saveScore(int score, int scoreId) {
        preferences.edit().putInt(getString(scoreId), score).apply();
    }

    private boolean hasValidScore(Leaderboards.LoadPlayerScoreResult result) {
        // Status code 0 means success; a null score means the player has no entry on that
        // leaderboard.
        return result != null && result.getStatus().getStatusCode() == 0 && result.getScore() != null;
    }

    // Copies the player's leaderboard score into the local preferences.
    private void syncLeaderboardScore(int leaderboardId, final int scoreId) {
        // Each load finishes asynchronously, so the six callbacks from onConnected may arrive in
        // any order.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient, getString(leaderboardId), 2, 0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                if (hasValidScore(result)) {
                    // getRawScore returns a long, and the cast keeps only its low 32 bits, so a
                    // raw score above Integer.MAX_VALUE would be stored as a different value.
                    int score = (int) result.getScore().getRawScore();
                    saveScore(score, scoreId);
                }
            }
        });
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("", "onConnected() called. Sign in successful!");
        Games.Players.getCurrentPlayerId(apiClient);

        // Each pair links one leaderboard to the preference key of the same quiz mode. The saved
        // value is overwritten with the leaderboard score even when that score is lower than the
        // stored one.
        syncLeaderboardScore(R.string.leaderboard_capital__country, R.string.preference_score_capital__country);
        syncLeaderboardScore(R.string.leaderboard_country__capital, R.string.preference_score_country__capital);
        syncLeaderboardScore(R.string.leaderboard_country__currency, R.string.preference_score_country__currency);
        syncLeaderboardScore(R.string.leaderboard_currency__country, R.string.preference_score_currency__country);
        syncLeaderboardScore(R.string.leaderboard_flag__country, R.string.preference_score_flag__country);
        syncLeaderboardScore(R.string.leaderboard_country__flag, R.string.preference_score_country__flag);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("MainActivity", "onConnectionFailed() called, result: " + result);

        // A failure reported while a resolution screen is open is only logged.
        if (isResolving) {
            Log.d("MainActivity", "onConnectionFailed() ignoring connection failure; already resolving.");
        } else if (signInRequested || shouldResolve) {
            shouldResolve = false;
            signInRequested = false;
            // Becomes true only when a resolution activity was started; after a plain error dialog
            // it stays false.
            isResolving = ErrorResolver.resolveConnectionResult(this, apiClient, result, REQUESTCODE_RESOLVE_ERROR,
                    getString(R.string.signin_other_error));
        }
    }

    /**
     * When not connected, this only records the request and connects; after connecting,
     * onConnected does not open the leaderboard, so the user must ask again.
     */
    public void launchLeaderboard(int leaderboardId) {
        if (isConnected()) {
            // Request code 5001 differs from REQUESTCODE_RESOLVE_ERROR, so onActivityResult only
            // passes it on to super.
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient,
                    getString(leaderboardId)), 5001);
        } else {
            signInRequested = true;
            apiClient.connect();
        }
    }

    @Override
    public void submitScore(int score, int leaderboardId) {
        // A score submitted while disconnected is dropped, not queued.
        if (isConnected()) {
            Games.Leaderboards.submitScore(apiClient,
                    getString(leaderboardId), score);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection was suspended; try to reconnect.
        apiClient.connect();
    }

    @Override
    public void showLeaderboard(int leaderboardId) {
        launchLeaderboard(leaderboardId);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Only the resolution request code is handled. The client reconnects only on RESULT_OK, so
        // a cancelled sign-in stays disconnected until the next onStart.
        if (requestCode == REQUESTCODE_RESOLVE_ERROR) {
            signInRequested = false;
            isResolving = false;
            if (responseCode == RESULT_OK) {
                apiClient.connect();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a connected client.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    public boolean isConnected() {
        // The null check covers calls made before onCreate has built the client.
        return apiClient != null && apiClient.isConnected();
    }

}
