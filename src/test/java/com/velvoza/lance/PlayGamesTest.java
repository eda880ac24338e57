/*
 * Tests Play Games sign-in, achievement unlocks by level and sign-out, with the player taken from
 * a com.google account whose "id" is g-42. Unlocks are read back from the PlayGames log.
 */
package com.velvoza.lance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Google Play Games sign-in, achievements and sign-out. */
public class PlayGamesTest extends GameTest {
    private static void addGoogleAccount() {
        addAccount("com.google", "player@example.com", "g-42");
    }

    /**
     * Collects achievement ids in log order from the "unlock " lines, dropping the seven-character
     * prefix.
     */
    private static List<String> unlocked() {
        List<String> unlocked = new ArrayList<String>();
        for (String line : logs("PlayGames")) {
            if (line.startsWith("unlock ")) {
                unlocked.add(line.substring(7));
            }
        }
        return unlocked;
    }

    @Test
    public void connectRepliesThePlayerAndUnlocksTheFirstTitles() {
        addGoogleAccount();
        launch();
        call("{\"function\":\"googleplusConnect\"}");
        assertEquals("{\"function\":\"googleplusGetUserInfoResult\",\"userID\":\"g-42\"}",
                nativeMessages().get(nativeMessages().size() - 1));
        call("{\"function\":\"googleUpdateTitle\",\"level\":3}");
        // Level 3 unlocks the first three achievement ids, in order.
        assertEquals(Arrays.asList("YOUR_ACHIEVEMENT_ID_1", "YOUR_ACHIEVEMENT_ID_2", "YOUR_ACHIEVEMENT_ID_3"), unlocked());
    }

    @Test
    public void withoutAnAccountTheCanceledSignInRepliesErrorAndOkConnects() {
        launch();
        call("{\"function\":\"googleplusConnect\"}");
        // With no account, connect starts a sign-in screen for a result with request code 9001.
        ShadowActivity.IntentForResult resolution = shadowOf(window).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);
        int before = nativeMessages().size();
        // A canceled result sends exactly one error user-info message and nothing else.
        shadowOf(window).callOnActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("{\"function\":\"googleplusGetUserInfoResult\",\"userID\":\"error\"}"),
                nativeMessages().subList(before, nativeMessages().size()));
        call("{\"function\":\"googleUpdateTitle\",\"level\":3}");
        // Level updates while not signed in unlock nothing.
        assertTrue(unlocked().isEmpty());

        call("{\"function\":\"googleplusConnect\"}");
        // The account is added before the OK result so that the retried connection finds the
        // player.
        addGoogleAccount();
        shadowOf(window).callOnActivityResult(9001, Activity.RESULT_OK, null);
        assertEquals("{\"function\":\"googleplusGetUserInfoResult\",\"userID\":\"g-42\"}",
                nativeMessages().get(nativeMessages().size() - 1));
    }

    @Test
    public void signOutStopsUnlocks() {
        addGoogleAccount();
        launch();
        call("{\"function\":\"googleplusSignOut\"}");
        // Sign-out logs the player's id, and later level updates unlock nothing.
        assertTrue(logs("PlayGames").contains("signed out g-42"));
        call("{\"function\":\"googleUpdateTitle\",\"level\":2}");
        assertTrue(unlocked().isEmpty());
    }
}
