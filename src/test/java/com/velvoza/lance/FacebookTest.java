/*
 * Drives the Facebook commands with a device account of type com.facebook.auth.login whose "id"
 * user data is 1001. Results are checked through the messages logged under libgame and under the
 * Facebook tag. Because results arrive asynchronously, most tests wait for the user-info message
 * that ends a flow, then check what was logged before it.
 */
package com.velvoza.lance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Facebook connect, feed, invite, request links and app events. */
public class FacebookTest extends GameTest {
    /** Signs the device in to Facebook as user 1001. */
    private static void addFacebookAccount() {
        // The account's "id" user data becomes the user id that the results report.
        addAccount("com.facebook.auth.login", "Ann", "1001");
    }

    @Test
    public void connectRepliesTheUsersIdOrErrorWithoutAUser() throws Exception {
        launch();
        call("{\"function\":\"facebookConnect\"}");
        // With no account, the connect ends with userID error.
        assertTrue(waitForNative("{\"function\":\"facebookGetUserInfoResult\",\"userID\":\"error\"}"));
        addFacebookAccount();
        call("{\"function\":\"facebookConnect\"}");
        assertTrue(waitForNative("{\"function\":\"facebookGetUserInfoResult\",\"userID\":\"1001\"}"));
        // the session passes through opening first: that is no failure
        assertEquals(1, Collections.frequency(nativeMessages(), "{\"function\":\"facebookGetUserInfoResult\",\"userID\":\"error\"}"));
    }

    @Test
    public void feedReportsSuccessThenTheUserAndNothingWhenItFails() throws Exception {
        addFacebookAccount();
        launch();
        call("{\"function\":\"facebookFeed\",\"name\":\"n\",\"caption\":\"c\",\"description\":\"d\",\"link\":\"l\",\"picture\":\"p\"}");
        assertTrue(waitForNative("{\"function\":\"facebookGetUserInfoResult\",\"userID\":\"1001\"}"));
        // The feed result must arrive before the user-info message, so the index of the success
        // message is compared with the index of the user id message.
        int feed = nativeMessages().indexOf("{\"function\":\"facebookFeedResult\",\"errId\":0}");
        assertTrue(feed >= 0 && feed < nativeMessages().indexOf("{\"function\":\"facebookGetUserInfoResult\",\"userID\":\"1001\"}"));
        // Clearing the active network makes the second feed fail, so the count of success messages
        // must stay at one.
        shadowOf((ConnectivityManager) window.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        call("{\"function\":\"facebookFeed\",\"name\":\"n\",\"caption\":\"c\",\"description\":\"d\",\"link\":\"l\",\"picture\":\"p\"}");
        assertEquals(1, Collections.frequency(nativeMessages(), "{\"function\":\"facebookFeedResult\",\"errId\":0}"));
    }

    @Test
    public void inviteCarriesTheGamesMessageAndReportsTheRequest() throws Exception {
        addFacebookAccount();
        launch();
        call("{\"function\":\"facebookInvite\",\"message\":\"Come and play\"}");
        assertTrue(waitForNative("{\"function\":\"facebookGetUserInfoResult\",\"userID\":\"1001\"}"));
        // The invite list is the user id, an underscore, then a numeric request id.
        assertTrue(nativeMessages().toString().matches(".*\\{\"function\":\"facebookInviteResult\",\"errId\":0,\"inviteList\":\"1001_\\d+\"}.*"));
        // The dialog parameters can be logged in either order, so both orders pass. The full log
        // list serves as the failure message.
        assertTrue(logs("Facebook").toString(), logs("Facebook").contains("apprequests dialog: message=Come and play filters=app_non_users")
                || logs("Facebook").contains("apprequests dialog: filters=app_non_users message=Come and play"));
    }

    @Test
    public void requestIdFromTheLinkIsTheLastOne() {
        // The link carries three request ids separated by commas.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/game?request_ids=1,2,3"),
                RuntimeEnvironment.getApplication(), GameWindow.class));
        // Only the last of the ids, 3, is returned.
        assertEquals("{\"requestId\":\"3\"}", call("{\"function\":\"facebookGetGraphRequestIDForSendingUser\"}"));
    }

    @Test
    public void levelAndPurchaseEventsAreLogged() {
        launch();
        call("{\"function\":\"event1\",\"name\":\"levelup\",\"value\":\"7\"}");
        call("{\"function\":\"event1\",\"name\":\"purchased\",\"value\":\"4.99\"}");
        // The level value "7" is logged as the number 7.0, while the purchase amount stays 4.99.
        assertTrue(logs("Facebook").contains("app event fb_mobile_level_achieved 7.0"));
        assertTrue(logs("Facebook").contains("app event fb_mobile_purchase 4.99"));
    }
}
