/*
 * Posts and cancels status-bar notifications through the system NotificationManager. notify fills
 * in the fields of a Notification and calls setLatestEventInfo, while notifyBuilder builds the
 * notification with Notification.Builder and also sets a large icon; both play the default sound,
 * remove themselves when tapped, and start the given Intent as an activity. The id identifies the
 * notification, so a later post with the same id replaces it and cancel(id) removes it. Each
 * method returns true only when the context is non-null and no exception was thrown; exceptions
 * are printed, not rethrown.
 */
package com.velvoza.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velvoza.log.LogOut;

public class Notify {
    private static final String TAG = Notify.class.getName();

    public static boolean notify(Context context, int id, int icon, String ticker, String title, String text,
            Intent intent) {
        LogOut.debug(TAG, "notify() start");
        boolean result = false;

        if (context != null) {
            try {
                NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notify = new Notification();
                notify.icon = icon;
                notify.tickerText = ticker;
                notify.defaults = Notification.DEFAULT_SOUND;
                // The OR keeps any flags already present and adds auto-cancel, so tapping the
                // notification removes it.
                notify.flags |= Notification.FLAG_AUTO_CANCEL;
                // Request code and flags are both 0, so an Intent equal by filterEquals to one
                // already pending reuses that PendingIntent with its first extras.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                notify.setLatestEventInfo(context, title, text, contentIntent);
                mgr.notify(id, notify);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogOut.error(TAG, "notify(): context is null.");
        }
        LogOut.debug(TAG, "notify() end");
        return result;
    }

    public static boolean notifyBuilder(Context context, int id, int smallIcon, Bitmap largeIcon, String ticker,
            String title, String text, Intent intent) {
        LogOut.debug(TAG, "notify() start");
        boolean result = false;

        if (context != null) {
            try {
                NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Same PendingIntent rule as in notify: request code 0 and flags 0.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                Notification.Builder builder = new Notification.Builder(context);
                builder.setSmallIcon(smallIcon);
                builder.setLargeIcon(largeIcon);
                builder.setAutoCancel(true);
                builder.setContentText(text);
                builder.setContentTitle(title);
                builder.setTicker(ticker);
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setContentIntent(contentIntent);

                // getNotification builds the notification from all the builder settings above; the
                // id passed here is the one cancel must use.
                mgr.notify(id, builder.getNotification());
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogOut.error(TAG, "notify(): context is null.");
        }
        LogOut.debug(TAG, "notify() end");
        return result;
    }

    /**
     * Returns true even when no notification with this id exists, since cancelling an unknown id
     * does nothing.
     */
    public static boolean cancel(Context context, int id) {
        LogOut.debug(TAG, "cancel() start");
        boolean result = false;

        if (context != null) {
            try {
                NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mgr.cancel(id);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogOut.error(TAG, "cancel(): context is null.");
        }
        LogOut.debug(TAG, "cancel() end");
        return result;
    }

    /**
     * Removes every notification this app has posted, whatever its id.
     */
    public static boolean cancelAll(Context context) {
        LogOut.debug(TAG, "cancelAll() start");
        boolean result = false;

        if (context != null) {
            try {
                NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mgr.cancelAll();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogOut.error(TAG, "cancelAll(): context is null.");
        }
        LogOut.debug(TAG, "cancelAll() end");
        return result;
    }
}
