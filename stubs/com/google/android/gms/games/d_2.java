// Stand-in for Google Play games services (not the real library): entry point holding the games API, scope, leaderboards and players.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.c;
import com.google.android.gms.games.d.m;

import java.util.UUID;

public final class d_2 {
    /** The games API. */
    public static final Api d = new Api();

    /** The games scope. */
    public static final Scope b = new Scope();

    /** Leaderboards. */
    public static final m k = new m();

    /** Players. */
    public static final Players p = new Players();

    private d_2() {
    }

    /** Players on this device; there is one local player. */
    public static final class Players {
        private final String localPlayerId = UUID.randomUUID().toString();

        Players() {
        }

        /** The id of the current player, or null when the client is not connected. */
        public String a(c client) {
            return client.i() ? localPlayerId : null;
        }
    }
}
