package com.norlaRex.gameservices;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norlaRex.base.BaseActivity;
import com.norlaRex.countryList.R;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.h;
import com.google.android.gms.games.d.m;
import com.google.android.gms.games.d_2;

/**
 * Activity that owns the Google API client and handles sign-in, leaderboards and syncing scores
 * into preferences.
 */
public class GameBaseActivity extends BaseActivity implements ScoreListener, c.b, c.c_2 {
    /**
     * Request code for auto Google Play Services error resolution.
     */
    static final int REQUESTCODE_RESOLVE_ERROR = 9001;

    /**
     * Google API client.
     */
    private c apiClient;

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

    public void saveScore(int score, int scoreId) {
        preferences.edit().putInt(getString(scoreId), score).apply();
    }

    /**
     * Accepts only a status code of 0 with a score present; otherwise the local preference keeps
     * its value.
     */
    private boolean hasValidScore(m.b result) {
        return result != null && result.e().d() == 0 && result.b() != null;
    }

    // Copies the player's leaderboard score into the local preferences.
    private void syncLeaderboardScore(int leaderBoard_id, final int scoreId) {
        // The two int arguments select the leaderboard span and collection; the callback runs
        // asynchronously after connection.
        d_2.k.b(apiClient, getString(leaderBoard_id), 2, 0).a(new h<m.b>() {
            @Override
            public void a(m.b result) {
                if (hasValidScore(result)) {
                    // The score is narrowed from long to int, so values beyond the int range wrap.
                    int score = (int) result.b().e();
                    saveScore(score, scoreId);
                }
            }
        });
    }

    @Override
    public void a(Bundle connectionHint) {
        Log.d("", "onConnected() called. Sign in successful!");
        d_2.p.a(apiClient);

        // Each leaderboard is paired with its own preference key, and the order does not matter.
        syncLeaderboardScore(R.string.leaderboard_capital__country, R.string.preference_score_capital__country);
        syncLeaderboardScore(R.string.leaderboard_country__capital, R.string.preference_score_country__capital);
        syncLeaderboardScore(R.string.leaderboard_country__currency, R.string.preference_score_country__currency);
        syncLeaderboardScore(R.string.leaderboard_currency__country, R.string.preference_score_currency__country);
        syncLeaderboardScore(R.string.leaderboard_flag__country, R.string.preference_score_flag__country);
        syncLeaderboardScore(R.string.leaderboard_country__flag, R.string.preference_score_country__flag);
    }

    @Override
    public void a(a_2 result) {
        Log.d("MainActivity", "onConnectionFailed() called, result: " + result);

        // Only one resolution runs at a time; failures that arrive during it are ignored.
        if (isResolving) {
            Log.d("MainActivity", "onConnectionFailed() ignoring connection failure; already resolving.");
        } else if (signInRequested || shouldResolve) {
            shouldResolve = false;
            signInRequested = false;
            isResolving = ErrorResolver.resolveConnectionResult(this, apiClient, result, REQUESTCODE_RESOLVE_ERROR,
                    getString(R.string.signin_other_error));
        }
    }

    public void launchLeaderboard(int leaderBoard_id) {
        if (isConnected()) {
            // The request code is not checked in onActivityResult, so closing the leaderboard
            // screen triggers nothing.
            startActivityForResult(d_2.k.a(apiClient,
                    getString(leaderBoard_id)), 5001);
        } else {
            // Sets the flag so the next connection failure is resolved and not ignored; the
            // leaderboard is not reopened after connecting, so the user has to ask again.
            signInRequested = true;
            apiClient.e();
        }
    }

    @Override
    public void submitScore(int score, int leaderBoard_id) {
        // A score submitted while disconnected is dropped, not queued.
        if (isConnected()) {
            d_2.k.a(apiClient,
                    getString(leaderBoard_id), score);
        }
    }

    @Override
    public void c(int cause) {
        // The connection was suspended; try to reconnect.
        apiClient.e();
    }

    @Override
    public void showLeaderboard(int leaderboard_id) {
        launchLeaderboard(leaderboard_id);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Clears the resolving state whatever the outcome; reconnects only when the user completed
        // the resolution.
        if (requestCode == REQUESTCODE_RESOLVE_ERROR) {
            signInRequested = false;
            isResolving = false;
            if (responseCode == RESULT_OK) {
                apiClient.e();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new c.a(this)
                .a((c.b) this)
                .a((c.c_2) this)
                .a(d_2.d)
                .a(d_2.b)
                .b();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client connects on every start and disconnects in onStop, so it is connected only
        // while the activity is visible.
        apiClient.e();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (apiClient.i()) {
            apiClient.g();
        }
    }

    public boolean isConnected() {
        // Null-safe, so it can be called before onCreate has built the client.
        return apiClient != null && apiClient.i();
    }

}
