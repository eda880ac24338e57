/*
 * Stand-in for Facebook SDK 3's GraphUser.
 */
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getName();
}
