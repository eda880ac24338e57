/*
 * Stand-in for Play services' Player.
 */
package com.google.android.gms.games;

/**
 * Here a class; Play services' Player is an interface.
 */
public class Player {
    private final String mPlayerId;

    Player(String playerId) {
        mPlayerId = playerId;
    }

    public String getPlayerId() {
        return mPlayerId;
    }
}
