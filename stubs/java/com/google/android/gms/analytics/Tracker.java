/*
 * Stand-in for Google Analytics v4's Tracker: each hit it sends is logged under the tag
 * "GoogleAnalytics" with the tracking id and the tracker's screen name.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> mFields = new TreeMap<String, String>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mFields.put("&ate", enabled ? "1" : "0");
    }

    public void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>(mFields);
        hit.putAll(params);
        // Only logs the hit; Google Analytics dispatches it.
        Log.i("GoogleAnalytics", "hit " + hit);
    }
}
