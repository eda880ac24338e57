/*
 * Keeps at most one AlertDialog alive at a time through a static field shared by every caller.
 * Each show overload first dismisses any dialog still held, then builds and shows a new one, so
 * the field always refers to the most recent dialog; close dismisses and clears it, while
 * getInstance and isShowing only read it. A null Context shows nothing and makes show return
 * false.
 */
package com.velvoza.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velvoza.log.LogOut;

public final class MessageDialog {
    /**
     * Set by each successful show and cleared only by close; a button press dismisses the dialog
     * but leaves this reference in place, so isShowing then returns false while getInstance still
     * returns the dismissed dialog.
     */
    private static AlertDialog mDialog = null;

    private static final String TAG = MessageDialog.class.getName();

    /**
     * Returns null before the first show and after close.
     */
    public static AlertDialog getInstance() {
        LogOut.debug(TAG, "getInstance() start");
        LogOut.debug(TAG, "getInstance() end");
        return mDialog;
    }

    public static boolean show(Context context, String title, String message,
            DialogInterface.OnClickListener okListener, String ok, DialogInterface.OnClickListener cancelListener,
            String cancel) {
        LogOut.debug(TAG, "show() start");
        boolean result = false;
        if (context != null) {
            // Closing first dismisses the previous dialog so it is not left on screen with no
            // reference to it.
            if (mDialog != null) {
                LogOut.warning(TAG, "show(): mDialog is showing");
                MessageDialog.close();
            }
            mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener).show();
            result = true;
        } else {
            LogOut.error(TAG, "show(): context is null.");
        }
        LogOut.debug(TAG, "show() end");
        return result;
    }

    /**
     * Same flow as the two-button overload, but only a positive button is added.
     */
    public static boolean show(Context context, String title, String message,
            DialogInterface.OnClickListener okListener, String ok) {
        LogOut.debug(TAG, "show() start");
        boolean result = false;
        if (context != null) {
            if (mDialog != null) {
                LogOut.warning(TAG, "show(): mDialog is showing");
                MessageDialog.close();
            }
            mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(ok, okListener).show();
            result = true;
        } else {
            LogOut.error(TAG, "show(): context is null.");
        }
        LogOut.debug(TAG, "show() end");
        return result;
    }

    public static void close() {
        LogOut.debug(TAG, "close() start");
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        } else {
            LogOut.error(TAG, "close(): mDialog is null.");
        }
        LogOut.debug(TAG, "close() end");
    }

    /**
     * Returns false both when no dialog is held and when the held dialog has already been
     * dismissed.
     */
    public static boolean isShowing() {
        LogOut.debug(TAG, "isShowing() start");
        boolean result = false;
        if (mDialog != null) {
            result = mDialog.isShowing();
        } else {
            LogOut.error(TAG, "isShowing(): mDialog is null.");
        }
        LogOut.debug(TAG, "isShowing() end");
        return result;
    }
}
