/*
 * Stand-in for Play services' GoogleApiClient (Play services is not part of this build). It
 * connects only while the device holds a "com.google" account; the player id is that account's
 * "id" user data. Otherwise the connection fails with a resolution that picks an account.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

/**
 * connect() looks up the account and calls onConnected or onConnectionFailed before it returns,
 * unlike Play services, where connect() returns at once and the result arrives later through these
 * same callbacks.
 */
public class GoogleApiClient {
    public static final String TAG = "PlayGames";

    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private String mPlayerId = null;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            mContext = context;
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mCallbacks, mFailedListener);
        }
    }

    private GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        mContext = context;
        mCallbacks = callbacks;
        mFailedListener = failedListener;
    }

    public void connect() {
        AccountManager am = AccountManager.get(mContext);
        Account[] accounts = am.getAccountsByType("com.google");
        if (accounts.length > 0) {
            mPlayerId = am.getUserData(accounts[0], "id");
            Log.i(TAG, "connected as " + mPlayerId);
            mCallbacks.onConnected(null);
        } else {
            Log.i(TAG, "connection failed: no account");
            mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                    new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT")));
        }
    }

    public void disconnect() {
        mPlayerId = null;
    }

    public boolean isConnected() {
        return mPlayerId != null;
    }

    public String getPlayerId() {
        return mPlayerId;
    }
}
