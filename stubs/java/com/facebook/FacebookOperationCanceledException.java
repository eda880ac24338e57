/*
 * Stand-in for Facebook SDK 3's FacebookOperationCanceledException: a dialog that could not
 * complete.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
