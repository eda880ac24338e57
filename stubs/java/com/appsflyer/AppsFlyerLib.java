/*
 * Stand-in for AppsFlyer's AppsFlyerLib (install attribution is not part of this build). It keeps
 * the key and currency and logs the install and each event under the tag "AppsFlyer"; it never
 * has conversion data.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static String sKey = null;
    private static String sCurrencyCode = "USD";

    public static void setAppsFlyerKey(String key) {
        sKey = key;
    }

    public static void sendTracking(Context context) {
        Log.i(TAG, "install " + context.getPackageName() + " key " + sKey);
    }

    public static void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        // The listener is dropped and never called, unlike the AppsFlyer library.
        Log.i(TAG, "conversion listener registered; no conversion data");
    }

    public static Map<String, String> getConversionData(Context context) throws AttributionIDNotReady {
        throw new AttributionIDNotReady("no conversion data");
    }

    public static void setCurrencyCode(String currencyCode) {
        sCurrencyCode = currencyCode;
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.i(TAG, "event " + eventName + " " + eventValue + " " + sCurrencyCode + " key " + sKey);
    }
}
