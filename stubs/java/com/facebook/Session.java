/*
 * Stand-in for Facebook SDK 3's Session (Facebook sign-in is not part of this build). A session
 * opens only while the device holds an account of type "com.facebook.auth.login": the user's name
 * is that account's name and the user's id is the account's "id" user data. No token is cached, so
 * a new session starts CREATED. Opening reports OPENING, then OPENED or CLOSED_LOGIN_FAILED.
 */
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens at once from a device account and never checks the current state, whereas the SDK logs in
 * asynchronously and refuses to open a session that is not CREATED.
 */
public class Session {
    static final String TAG = "Facebook";
    private static final String ACCOUNT_TYPE = "com.facebook.auth.login";
    private static Session sActiveSession = null;

    private SessionState mState = SessionState.CREATED;
    private String mUserId = null;
    private String mUserName = null;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private final Activity mActivity;
        private StatusCallback mCallback = null;

        public OpenRequest(Activity activity) {
            mActivity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            mCallback = callback;
            return this;
        }
    }

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return sActiveSession;
    }

    public static void setActiveSession(Session session) {
        sActiveSession = session;
    }

    /**
     * allowLoginUI is ignored, so a session is always made active and opened, while the SDK
     * returns null without opening when login UI is not allowed and no token is cached.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public static void saveSession(Session session, Bundle bundle) {
        if (session != null && bundle != null) {
            bundle.putString("com.facebook.Session.state", session.mState.name());
        }
    }

    public void openForRead(OpenRequest request) {
        mState = SessionState.OPENING;
        if (request.mCallback != null) {
            request.mCallback.call(this, mState, null);
        }
        Account[] accounts = AccountManager.get(request.mActivity).getAccountsByType(ACCOUNT_TYPE);
        Exception error = null;
        if (accounts.length > 0) {
            mUserName = accounts[0].name;
            mUserId = AccountManager.get(request.mActivity).getUserData(accounts[0], "id");
            mState = SessionState.OPENED;
            Log.i(TAG, "session opened for " + mUserName);
        } else {
            mState = SessionState.CLOSED_LOGIN_FAILED;
            error = new FacebookException("no Facebook account on this device");
            Log.i(TAG, "login failed: no account");
        }
        if (request.mCallback != null) {
            request.mCallback.call(this, mState, error);
        }
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        mState = SessionState.CLOSED;
        mUserId = null;
        mUserName = null;
    }

    public SessionState getState() {
        return mState;
    }

    public boolean isOpened() {
        return mState.isOpened();
    }

    public boolean isClosed() {
        return mState.isClosed();
    }

    String getUserId() {
        return mUserId;
    }

    String getUserName() {
        return mUserName;
    }
}
