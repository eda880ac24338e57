/*
 * Stand-in for Play services' Games API: the signed-in player, achievement unlocks and sign-out.
 * Unlocks and sign-out are logged under the tag "PlayGames".
 */
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player(client.getPlayerId()) : null;
        }
    }

    public static class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            // Logs only; Play services records the unlock.
            Log.i(GoogleApiClient.TAG, "unlock " + id);
        }
    }

    public static void signOut(GoogleApiClient client) {
        Log.i(GoogleApiClient.TAG, "signed out " + client.getPlayerId());
    }
}
