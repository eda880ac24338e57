/*
 * Stand-in for Facebook SDK 3's Request: the "me" request answers, on the main thread, the user of
 * an open session, or null.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * Unlike the SDK, builds the user from the session's account data without a Graph API call, and
 * its Response never carries an error.
 */
public class Request {
    private final Session mSession;
    private final GraphUserCallback mCallback;

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private Request(Session session, GraphUserCallback callback) {
        mSession = session;
        mCallback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        GraphUser user = null;
        if (mSession != null && mSession.isOpened()) {
            final String id = mSession.getUserId();
            final String name = mSession.getUserName();
            user = new GraphUser() {
                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            };
        }
        final GraphUser answer = user;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mCallback.onCompleted(answer, new Response());
            }
        });
    }
}
