/*
 * Checks the replies to single-function commands sent through call(): device and app values,
 * install source, advertising id, intents started for links, mail and sharing, and host lookups.
 * Each test launches GameWindow first, except the advertising id test, which queries before launch
 * to see the unset state. Replies are JSON text, and reply() pulls one field out of them as a
 * string. Started activities are taken from the application shadow one at a time, so each
 * assertion sees only the intent from the command just sent.
 */
package com.velvoza.lance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Queries, install source, ad id, intents and name lookup. */
public class DeviceQueryTest extends GameTest {
    /**
     * Sends a command with no arguments, parses the JSON reply and returns one field as text, so
     * numbers and booleans come back in string form: 0 becomes "0". A missing key throws
     * JSONException and fails the test.
     */
    private static String reply(String function, String key) throws Exception {
        return new JSONObject(call("{\"function\":\"" + function + "\"}")).get(key).toString();
    }

    /**
     * Pops the oldest activity start not yet taken, or returns null when none is left, so each
     * call consumes one intent.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void queriesReplyTheDeviceAndAppValues() throws Exception {
        launch();
        // Parsing throws IllegalArgumentException unless the reply is a well-formed UUID, and that
        // is the whole check.
        UUID.fromString(reply("getUUID", "uuid"));
        assertEquals(Build.VERSION.RELEASE, reply("getAndroidVer", "version"));
        assertEquals("1.0", reply("getAppVer", "version"));
        assertEquals(Build.MODEL, reply("getModel", "model"));
        // Language and country follow the test environment's default locale: lower-case
        // language_country for one and the upper-case country code for the other.
        assertEquals("en_us", reply("getLanguage", "language"));
        assertEquals("US", reply("getCountry", "country"));
        assertEquals("GooglePlay", reply("getChannel", "channel"));
        DisplayMetrics dm = window.getResources().getDisplayMetrics();
        assertEquals(String.valueOf(dm.widthPixels), reply("getDisplayWidth", "width"));
        assertEquals(String.valueOf(dm.heightPixels), reply("getDisplayHeight", "height"));
        assertEquals("true", reply("getConnectState", "state"));
        // The default zone changes after launch, so these replies must follow
        // TimeZone.getDefault() at call time rather than a value read earlier.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("GMT+05:30", reply("getTimeZone", "zone"));
        assertEquals("Asia/Kolkata", reply("getTimeZoneID", "zone"));
        TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
        // St. John's is at -03:30 in standard time and -02:30 under daylight saving, so the
        // pattern accepts either offset whatever today's date is.
        assertTrue(reply("getTimeZone", "zone").matches("GMT-0[23]:30"));
    }

    @Test
    public void sourceIsPidElseReferrerElseEmpty() {
        launch();
        // With neither preference set, the reply is an empty object rather than a source holding
        // an empty string.
        assertEquals("{}", call("{\"function\":\"getSource\"}"));
        PreferenceManager.getDefaultSharedPreferences(window).edit().putString("referrer", "utm_source=ads").commit();
        assertEquals("{\"source\":\"utm_source=ads\"}", call("{\"function\":\"getSource\"}"));
        // Both keys are now set and pid wins, which gives the order pid, then referrer, then
        // nothing.
        PreferenceManager.getDefaultSharedPreferences(window).edit().putString("pid", "partner7").commit();
        assertEquals("{\"source\":\"partner7\"}", call("{\"function\":\"getSource\"}"));
    }

    @Test
    public void advertisingIdRepliesUnknownUntilTheLaunchLookupsFinish() throws Exception {
        // These statics persist across tests, so they are put back to the unknown state before any
        // lookup can run.
        GameWindow.mIsLimitGoogleAdID = -1;
        GameWindow.mGoogleAdID = null;
        // Before launch the limit flag is -1, and the id request leaves its field out entirely.
        assertEquals("{\"ID\":-1}", call("{\"function\":\"isLimitGoogleAdTrackingEnabled\"}"));
        assertEquals("{}", call("{\"function\":\"getGoogleAdvertisingID\"}"));
        launch();
        // The lookups finish off the main thread after launch, so the test polls for up to five
        // seconds until the flag reads 0 and the id matches what the client library returns.
        assertTrue(waitFor(() -> "0".equals(reply("isLimitGoogleAdTrackingEnabled", "ID"))
                && AdvertisingIdClient.getAdvertisingIdInfo(null).getId().equals(reply("getGoogleAdvertisingID", "ID"))));
    }

    @Test
    public void linksReviewMailAndShareStartTheirIntents() {
        launch();
        call("{\"function\":\"openUrl\",\"url\":\"https://example.com/news\"}");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        // An empty URL starts no activity.
        call("{\"function\":\"openUrl\",\"url\":\"\"}");
        assertNull(nextStarted());

        call("{\"function\":\"gotoReview\"}");
        // Review opens the store listing for the app's own package through a market URI.
        assertEquals("market://details?id=com.z14.darkdemon", nextStarted().getDataString());

        call("{\"function\":\"sendMail\",\"mail\":\"help@example.com\",\"subject\":\"Hi\",\"body\":\"Text\"}");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] { "help@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The share command wraps an ACTION_SEND intent in a chooser: title becomes the chooser's
        // title, while subject and text go on the inner intent.
        call("{\"function\":\"share\",\"title\":\"Share with\",\"subject\":\"Score\",\"text\":\"Level 10\"}");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Score", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Level 10", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void hostLookupReachesNativeAsSuccessOrFailure() throws Exception {
        launch();
        // The lookup runs in the background and answers through a native message, not the reply.
        // Localhost resolves to the loopback address, while a name under the reserved .invalid
        // domain never resolves and yields the failed message.
        call("{\"function\":\"getIPByDomain\",\"domain\":\"localhost\"}");
        assertTrue(waitForNative("{\"function\":\"getIpByDomainSuccess\",\"ip\":\"127.0.0.1\"}"));
        call("{\"function\":\"getIPByDomain\",\"domain\":\"no-such-host.invalid\"}");
        assertTrue(waitForNative("{\"function\":\"getIpByDomainFailed\"}"));
    }
}
