/*
 * Covers what launching GameWindow does, how activity events reach the native side and how bad
 * commands are refused. Native messages are read in log order. Indexes 0 and 1 check the first two
 * messages sent at launch, and the last index checks the message the test just caused. Each
 * service reports through its own log tag, and the tests read those tags to see that it was
 * started.
 */
package com.velvoza.lance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvoza.ad.ChartboostSDK;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Launch, activity events and bad commands. */
public class LaunchTest extends GameTest {
    @Test
    public void launchTellsNativeTheLanguageAndDeviceAndStartsTheGameAndItsServices() {
        launch();
        // The language message must be the first to reach native, followed at once by the device
        // info.
        assertEquals("{\"function\":\"setLanguage\",\"language\":\"en_us\"}", nativeMessages().get(0));
        assertTrue(nativeMessages().get(1).startsWith("{\"function\":\"setDeviceInfo\""));
        assertTrue(nativeMessages().contains("{\"function\":\"gpGetKey\"}"));
        ViewGroup content = window.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The keep-screen-on flag must be set on the window's attributes.
        assertTrue((window.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("install com.z14.darkdemon key YOUR_APPSFLYER_DEV_KEY", logs("AppsFlyer").get(0));
        assertEquals("start YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE", logs("Chartboost").get(0));
        // Without a Google account, the Play Games connection fails at launch and logs why.
        assertEquals("connection failed: no account", logs("PlayGames").get(0));
        assertTrue(com.facebook.Session.getActiveSession() != null);
    }

    @Test
    public void lanceSendsTheDeviceIdsItReads() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Runs the application's onCreate again after the ids are set, so the newest native
        // message is a fresh device info that carries them.
        RuntimeEnvironment.getApplication().onCreate();
        String info = nativeMessages().get(nativeMessages().size() - 1);
        assertTrue(info, info.contains("\"deviceId\":\"356938035643809\""));
        assertTrue(info, info.contains("\"androidId\":\"9774d56d682e549c\""));
        // Only the presence of the MAC key is checked, since its value depends on the environment.
        assertTrue(info, info.contains("\"deviceMac\":"));
    }

    @Test
    public void focusReachesNativeAndTheBackKeyIsConsumed() {
        launch();
        window.onWindowFocusChanged(false);
        assertEquals("{\"function\":\"handleOnWindowFocusChanged\",\"hasFocus\":false}",
                nativeMessages().get(nativeMessages().size() - 1));
        // The back key returns true (consumed), and the activity does not finish.
        assertTrue(window.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(window.isFinishing());
    }

    @Test
    public void chartboostHearsTheLifeCycleAndSeesBackFirst() {
        launch();
        // An interstitial is loaded and shown so that the first back press goes to it.
        ChartboostSDK.getInstance().loadInterstitial();
        assertTrue(ChartboostSDK.getInstance().isInterstitialReady());
        ChartboostSDK.getInstance().showInterstitial();
        window.onBackPressed();
        assertFalse("back closes the ad, not the game", window.isFinishing());
        // With the ad closed, the next back press finishes GameWindow.
        window.onBackPressed();
        assertTrue(window.isFinishing());
        // Each lifecycle step driven through the controller must be forwarded and logged with the
        // activity name and app id.
        controller.pause().stop().destroy();
        assertTrue(logs("Chartboost").containsAll(java.util.Arrays.asList("resume GameWindow app YOUR_CHARTBOOST_APP_ID",
                "pause GameWindow app YOUR_CHARTBOOST_APP_ID", "stop GameWindow app YOUR_CHARTBOOST_APP_ID",
                "destroy GameWindow app YOUR_CHARTBOOST_APP_ID")));
    }

    @Test
    public void badCommandsReplyNullAndRunNothing() {
        launch();
        int before = nativeMessages().size();
        // An unknown function name gives a null reply and a log line under the interface's tag.
        assertNull(call("{\"function\":\"noSuchFunction\"}"));
        assertTrue(logs(com.velvoza.jni.JniInterface.TAG).contains("unknow function! funcName: noSuchFunction"));
        // A null reply also comes from malformed JSON, from a known function missing its argument
        // and from a command without a function key.
        assertNull(call("{\"function\":\"getUUID\""));
        assertNull(call("{\"function\":\"openUrl\"}"));
        assertNull(call("{\"url\":\"https://example.com\"}"));
        // None of these commands starts an activity or sends anything to native.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(before, nativeMessages().size());
    }
}
