/*
 * Stand-in for Play services' AdvertisingIdClient: one random advertising id for the process, and
 * ad tracking never limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final Info sInfo = new Info(UUID.randomUUID().toString());

    public static class Info {
        private final String mId;

        Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }

        public boolean isLimitAdTrackingEnabled() {
            // Always false, regardless of the device setting.
            return false;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return sInfo;
    }
}
