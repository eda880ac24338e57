/*
 * Stand-in for AppsFlyer's AttributionIDNotReady: no conversion data is available yet.
 */
package com.appsflyer;

public class AttributionIDNotReady extends Exception {
    public AttributionIDNotReady(String message) {
        super(message);
    }
}
