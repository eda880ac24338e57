/*
 * Stand-in for Facebook SDK 3's WebDialog (feed and requests). A dialog completes as soon as it is
 * shown: with an open session, with a post id (feed) or request id (requests) made from the user
 * id and a running number, or with a FacebookException while the device has no connected network;
 * else with FacebookOperationCanceledException. Each show is logged under the tag "Facebook" with
 * its parameters.
 */
package com.facebook.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Completes without any web page or user choice, and a requests dialog returns only a request id,
 * not the recipients' to[] ids that the SDK's dialog also returns.
 */
public class WebDialog {
    private static int sCount = 0;

    private final Context mContext;
    private final String mAction;
    private final String mResultKey;
    private final Session mSession;
    private final Bundle mParams;
    private final OnCompleteListener mListener;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private WebDialog(Context context, String action, String resultKey, Session session, Bundle params,
            OnCompleteListener listener) {
        mContext = context;
        mAction = action;
        mResultKey = resultKey;
        mSession = session;
        mParams = params;
        mListener = listener;
    }

    public void show() {
        StringBuilder shown = new StringBuilder(mAction + " dialog:");
        for (String key : mParams.keySet()) {
            shown.append(' ').append(key).append('=').append(mParams.getString(key));
        }
        Log.i("Facebook", shown.toString());
        if (mSession == null || !mSession.isOpened()) {
            mListener.onComplete(null, new FacebookOperationCanceledException(mAction + " canceled"));
            return;
        }
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            mListener.onComplete(null, new FacebookException(mAction + " failed: no network"));
            return;
        }
        Request.newMeRequest(mSession, new Request.GraphUserCallback() {
            public void onCompleted(GraphUser user, Response response) {
                Bundle values = new Bundle();
                values.putString(mResultKey, user.getId() + "_" + (++sCount));
                mListener.onComplete(values, null);
            }
        }).executeAsync();
    }

    public static class Builder<T extends Builder<T>> {
        private final Context mContext;
        private final String mAction;
        private final String mResultKey;
        private final Session mSession;
        private final Bundle mParams;
        private OnCompleteListener mListener = null;

        /**
         * The session is not checked here; the SDK's builder throws FacebookException for a
         * session that is not open, whereas here show reports a cancel instead.
         */
        Builder(Context context, String action, String resultKey, Session session, Bundle params) {
            mContext = context;
            mAction = action;
            mResultKey = resultKey;
            mSession = session;
            mParams = params;
        }

        @SuppressWarnings("unchecked")
        public T setOnCompleteListener(OnCompleteListener listener) {
            mListener = listener;
            return (T) this;
        }

        public WebDialog build() {
            return new WebDialog(mContext, mAction, mResultKey, mSession, mParams, mListener);
        }
    }

    public static class FeedDialogBuilder extends Builder<FeedDialogBuilder> {
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, "feed", "post_id", session, parameters);
        }
    }

    public static class RequestsDialogBuilder extends Builder<RequestsDialogBuilder> {
        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, "apprequests", "request", session, parameters);
        }
    }
}
