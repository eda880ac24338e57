/*
 * Static helpers that read device identifiers, start intents and run lookups. The three identifier
 * getters catch every exception and return null, and startActivity returns false instead of
 * throwing. The three async methods each start a new thread and call their callback on that
 * thread, not on the main thread, so callers have to post back before touching views. A null
 * callback lets the work run with no report.
 */
package com.velvoza.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velvoza.log.LogOut;

import java.net.InetAddress;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device details, intents and lookups for the game. Getters return null when the value cannot be
 * read; the async calls answer on a worker thread.
 */
public class Utility {
    private static final String TAG = Utility.class.getName();

    public interface GetIPByDomainAsyncCallback {
        public void onGet(String ip);

        /**
         * type is -1 when the lookup threw, as HttpAsync reports errors.
         */
        public void onError(int type);
    }

    public interface IsLimitGoogleAdTrackingEnabledAsyncCallback {
        public void onGet(boolean isEnable);

        public void onError();
    }

    public interface GetGoogleAdvertisingIDAsyncCallback {
        public void onGet(String id);

        public void onError();
    }

    public static String getDeviceId(Context context) {
        LogOut.debug(TAG, "getDeviceId() start");
        String result = null;
        try {
            // With no telephony service, tm is null and the resulting exception is caught; a
            // missing phone-state permission also ends in null here.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogOut.debug(TAG, "getDeviceId() end");
        return result;
    }

    public static String getMacAddr(Context context) {
        LogOut.debug(TAG, "getMacAddr() start");
        String result = null;
        try {
            // A missing Wi-Fi service leaves wm null, and the NullPointerException that follows is
            // caught, so the method returns null.
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            result = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogOut.debug(TAG, "getMacAddr() end");
        return result;
    }

    public static String getAndroidID(Context context) {
        LogOut.debug(TAG, "getAndroidID() start");
        String result = null;
        try {
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogOut.debug(TAG, "getAndroidID() end");
        return result;
    }

    /**
     * Returns false when url is empty or no activity could be started for it.
     */
    public static boolean startBrowser(Context context, String url) {
        LogOut.debug(TAG, "startBrowser() start");
        boolean result = false;
        // Null or empty urls return false without trying to start anything.
        if (url != null && url.length() > 0) {
            result = startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            LogOut.error(TAG, "startBrowser(): url is empty.");
        }
        LogOut.debug(TAG, "startBrowser() end");
        return result;
    }

    /**
     * Shows a chooser titled chooserTitle over a plain-text send of subject and text.
     */
    public static boolean share(Context context, String chooserTitle, String subject, String text) {
        LogOut.debug(TAG, "share() start");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The NEW_TASK flag is added to the chooser intent, not to the inner send intent.
        boolean result = startActivity(context, Intent.createChooser(intent, chooserTitle));
        LogOut.debug(TAG, "share() end");
        return result;
    }

    /**
     * Starts intent in a new task. Returns false when context is null or the start threw.
     */
    static boolean startActivity(Context context, Intent intent) {
        boolean result = false;
        if (context != null) {
            try {
                // Starting an activity from a non-activity context such as the application context
                // needs NEW_TASK. The flag is added to the caller's own intent object.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogOut.error(TAG, "startActivity(): context is null.");
        }
        return result;
    }

    /**
     * The default zone's current offset from GMT, for example "GMT+08:00" or "GMT-03:30".
     */
    public static String getTimeZone() {
        // The offset includes daylight saving at this moment. abs is taken before / and %, because
        // -210 % 60 would be -30. For example, -12600000 ms gives -210 minutes, which is
        // "GMT-03:30", and 19800000 ms gives "GMT+05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%c%02d:%02d", minutes < 0 ? '-' : '+', Math.abs(minutes) / 60,
                Math.abs(minutes) % 60);
    }

    public static String getTimeZoneID() {
        return TimeZone.getDefault().getID();
    }

    public static void getIPByDomainAsync(final String domain, final GetIPByDomainAsyncCallback callback) {
        LogOut.debug(TAG, "getIPByDomainAsync() start");
        new Thread(new Runnable() {
            public void run() {
                String ip = null;
                try {
                    // The name lookup blocks, hence the thread; an unknown host throws and is
                    // reported as onError(-1).
                    ip = InetAddress.getByName(domain).getHostAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    if (ip != null) {
                        callback.onGet(ip);
                    } else {
                        callback.onError(-1);
                    }
                }
            }
        }).start();
        LogOut.debug(TAG, "getIPByDomainAsync() end");
    }

    public static void isLimitGoogleAdTrackingEnabledAsync(final Context context,
            final IsLimitGoogleAdTrackingEnabledAsyncCallback callback) {
        LogOut.debug(TAG, "isLimitGoogleAdTrackingEnabledAsync() start");
        new Thread(new Runnable() {
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs
                    // here.
                    boolean limited = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
                    if (callback != null) {
                        // onGet runs inside the try, so an exception thrown by the callback itself
                        // also leads to onError.
                        callback.onGet(limited);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        }).start();
        LogOut.debug(TAG, "isLimitGoogleAdTrackingEnabledAsync() end");
    }

    public static void getGoogleAdvertisingIDAsync(final Context context,
            final GetGoogleAdvertisingIDAsyncCallback callback) {
        LogOut.debug(TAG, "getGoogleAdvertisingIDAsync() start");
        new Thread(new Runnable() {
            public void run() {
                try {
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    if (callback != null) {
                        callback.onGet(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        }).start();
        LogOut.debug(TAG, "getGoogleAdvertisingIDAsync() end");
    }
}
