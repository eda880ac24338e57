package com.velvoza.share.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Google Play Games. It connects when the activity starts and disconnects
 * when it stops. A failed connection is resolved (its screen started for a result) only after the
 * user asked to sign in with beginUserInitiatedSignIn; otherwise it is reported as a failure.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = GameHelper.class.getSimpleName();

    public static final int CLIENT_GAMES = 0x01;

    /** Request code of the resolution screen, answered in onActivityResult. */
    static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private Activity mActivity;
    private final int mRequestedClients;
    private boolean mDebugLog = false;
    private GoogleApiClient mApiClient = null;
    private GameHelperListener mListener = null;
    private boolean mUserInitiatedSignIn = false;
    private boolean mResolving = false;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    /**
     * Builds the API client for the requested clients; call once, before onStart.
     */
    public void setup(GameHelperListener listener) {
        mListener = listener;
        log("setup(): clients " + mRequestedClients);
        mApiClient = new GoogleApiClient.Builder(mActivity, this, this).build();
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public void onStart(Activity activity) {
        // The newest activity is kept so a resolution screen starts on the one in front.
        mActivity = activity;
        // While the resolution screen is up this activity is stopped and restarted; mResolving
        // keeps that from disconnecting or reconnecting the client midway.
        if (!mResolving && !mApiClient.isConnected()) {
            mApiClient.connect();
        }
    }

    public void onStop() {
        if (!mResolving && mApiClient.isConnected()) {
            mApiClient.disconnect();
        }
    }

    /**
     * Takes the answer of the resolution screen: OK connects again, anything else gives up.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_RESOLVE) {
            return;
        }
        // Cleared first so onStart and onStop manage the client again.
        mResolving = false;
        if (responseCode == Activity.RESULT_OK) {
            mApiClient.connect();
        } else {
            log("onActivityResult(): resolution answered " + responseCode);
            signInFailed();
        }
    }

    public void beginUserInitiatedSignIn() {
        // Already connected: success is reported at once without connecting.
        if (mApiClient.isConnected()) {
            mListener.onSignInSucceeded();
        } else if (!mResolving) {
            // Set before connect, so a failure of this attempt may start a resolution screen.
            mUserInitiatedSignIn = true;
            mApiClient.connect();
        }
    }

    public void signOut() {
        if (mApiClient.isConnected()) {
            // Sign-out needs the connected client, so it comes before disconnect.
            Games.signOut(mApiClient);
            mApiClient.disconnect();
        }
    }

    public boolean isSignedIn() {
        return mApiClient != null && mApiClient.isConnected();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Cleared so a later automatic connection that fails is reported, not resolved.
        mUserInitiatedSignIn = false;
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        log("onConnectionFailed(): error " + result.getErrorCode());
        // Automatic connections from onStart never show a screen; they fail straight to the
        // listener.
        if (mUserInitiatedSignIn && result.hasResolution()) {
            mResolving = true;
            result.startResolutionForResult(mActivity, RC_RESOLVE);
        } else {
            signInFailed();
        }
    }

    private void signInFailed() {
        // The next failure is reported rather than resolved until the user asks again.
        mUserInitiatedSignIn = false;
        mListener.onSignInFailed();
    }

    private void log(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }
}
