/*
 * Stand-in for Facebook SDK 3's AppEventsLogger: each app event is logged under the tag "Facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i(Session.TAG, "app event " + eventName + " " + valueToSum);
    }
}
