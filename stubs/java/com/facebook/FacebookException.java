/*
 * Stand-in for Facebook SDK 3's FacebookException (the SDK is a sign-in service, not part of this
 * build).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
