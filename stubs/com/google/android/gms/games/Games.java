// Stand-in for Google Play games services (not the real library): entry point holding the games API, scope, leaderboards and players.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.UUID;

public final class Games {
    /** The games API. */
    public static final Api API = new Api();

    /** The games scope. */
    public static final Scope SCOPE_GAMES = new Scope();

    /** Leaderboards. */
    public static final Leaderboards Leaderboards = new Leaderboards();

    /** Players. */
    public static final Players Players = new Players();

    private Games() {
    }

    /** Players on this device; there is one local player. */
    public static final class Players {
        private final String localPlayerId = UUID.randomUUID().toString();

        Players() {
        }

        /** The id of the current player, or null when the client is not connected. */
        public String getCurrentPlayerId(GoogleApiClient client) {
            return client.isConnected() ? localPlayerId : null;
        }
    }
}
