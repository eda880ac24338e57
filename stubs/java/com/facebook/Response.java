/*
 * Stand-in for Facebook SDK 3's Response: the reply to a Request, carrying nothing more here.
 */
package com.facebook;

public class Response {
}
