package com.velvoza.store;

import android.content.Context;
import android.preference.PreferenceManager;

import com.velvoza.log.LogOut;

/**
 * Reads values kept in the app's default shared preferences.
 */
public class SharePrefStore {
    private static final String TAG = SharePrefStore.class.getName();

    /**
     * Returns defValue when context is null, the key is absent or the read throws.
     */
    public static String getString(Context context, String key, String defValue) {
        LogOut.debug(TAG, "getString() start");
        String result = defValue;
        if (context != null) {
            try {
                // A value stored under key with another type makes getString throw
                // ClassCastException; the catch then leaves defValue.
                result = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogOut.error(TAG, "getString(): context is null.");
        }
        LogOut.debug(TAG, "getString() end");
        return result;
    }
}
