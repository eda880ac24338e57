/*
 * Stand-in for the Chartboost ad SDK (an ad service, not part of this build). It keeps the app id,
 * remembers cached locations, logs shows and the activity life cycle under the tag "Chartboost",
 * and shows an interstitial only for a cached location; back closes a showing ad.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> sCached = new HashSet<String>();
    private static String sAppId = null;
    private static boolean sAdShowing = false;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        sAppId = appId;
        Log.i(TAG, "start " + appId + " " + appSignature);
    }

    public static void cacheInterstitial(String location) {
        // Cached at once; Chartboost fetches the ad over the network.
        sCached.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return sCached.contains(location);
    }

    public static void showInterstitial(String location) {
        sAdShowing = sCached.remove(location);
        Log.i(TAG, "show interstitial " + location + (sAdShowing ? "" : " (none cached)"));
    }

    public static void showRewardedVideo(String location) {
        // Never shows anything, unlike Chartboost, which plays a cached rewarded video.
        Log.i(TAG, "show rewarded video " + location + " (none cached)");
    }

    public static boolean onBackPressed() {
        boolean closed = sAdShowing;
        sAdShowing = false;
        Log.i(TAG, "back " + (closed ? "closed the ad" : "not handled"));
        return closed;
    }

    public static void onCreate(Activity activity) {
        lifecycle("create", activity);
    }

    public static void onStart(Activity activity) {
        lifecycle("start", activity);
    }

    public static void onResume(Activity activity) {
        lifecycle("resume", activity);
    }

    public static void onPause(Activity activity) {
        lifecycle("pause", activity);
    }

    public static void onStop(Activity activity) {
        lifecycle("stop", activity);
    }

    public static void onDestroy(Activity activity) {
        lifecycle("destroy", activity);
    }

    private static void lifecycle(String event, Activity activity) {
        Log.i(TAG, event + " " + activity.getClass().getSimpleName() + " app " + sAppId);
    }
}
