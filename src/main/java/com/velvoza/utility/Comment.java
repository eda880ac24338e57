package com.velvoza.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvoza.log.LogOut;

/**
 * Intents that let the player rate the game or write to its makers. Each returns false when the
 * intent could not be started.
 */
public class Comment {
    private static final String TAG = Comment.class.getName();

    /**
     * Opens the store page of packageName.
     */
    public static boolean startGooglePlayComment(Context context, String packageName) {
        LogOut.debug(TAG, "startGooglePlayComment() start");
        boolean result = Utility.startActivity(context,
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        LogOut.debug(TAG, "startGooglePlayComment() end");
        return result;
    }

    /**
     * Opens a mail to the addresses in to, with the subject and body filled in.
     */
    public static boolean sendMail(Context context, String[] to, String subject, String body) {
        LogOut.debug(TAG, "sendMail() start");
        // SENDTO with a bare mailto URI lets only mail apps answer; the addresses go in
        // EXTRA_EMAIL, not in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The flag startActivity adds lets this run from a non-activity context.
        boolean result = Utility.startActivity(context, intent);
        LogOut.debug(TAG, "sendMail() end");
        return result;
    }
}
