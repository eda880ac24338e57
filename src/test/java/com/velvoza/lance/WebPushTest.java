/*
 * Tests the in-game web page, local push alarms and their notification, restart and exit, and the
 * search for the fastest answering server. Alarms are found through the alarm manager shadow by
 * the "ID" extra of their saved broadcast. Firing an alarm hands that broadcast to AlarmReceiver
 * directly instead of waiting for time to pass. The server test starts real HTTP servers on
 * loopback and reads the chosen address from native messages.
 */
package com.velvoza.lance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Web page, local push, restart and exit, fastest server. */
public class WebPushTest extends GameTest {
    /**
     * Searches the view tree depth-first and returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The alarm scheduled for push id, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(int id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // A broadcast without the extra reads -1, so it never matches a real push id.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("ID", -1) == id) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires an alarm: its broadcast reaches AlarmReceiver. */
    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // Delivers the saved broadcast straight to a new receiver on the calling thread.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast);
    }

    @Test
    public void webViewIsPlacedByAspectFitLoadsReloadsAndIsRemoved() {
        // A 1920 by 1080 screen at density 1, so dp and pixels match.
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-mdpi");
        launch();
        // Coordinates are in game units of a 960 by 640 window.
        call("{\"function\":\"showWebView\",\"url\":\"https://example.com/notice\",\"x\":80,\"y\":40,\"width\":800,\"height\":560,\"winWidth\":960,\"winHeight\":640}");
        WebView web = findWebView(window.getWindow().getDecorView());
        assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
        // 1920x1080 over 960x640: scale 1.6875 and a 150 pixel border left and right
        assertEquals(80 * 1.6875 + 150, lp.leftMargin, 1);
        // The y value counts from the bottom, so the top margin is the space above the page: 640 -
        // 40 - 560 = 40 units, times 1.6875, gives 67.5 pixels.
        assertEquals((640 - 40 - 560) * 1.6875, lp.topMargin, 1);
        // The 800 by 560 units scale to 1350 by 945 pixels.
        assertEquals(1350, lp.width);
        assertEquals(945, lp.height);
        call("{\"function\":\"refreshWebView\"}");
        assertEquals(1, shadowOf(web).getReloadInvocations());
        call("{\"function\":\"hideWebView\"}");
        assertNull(findWebView(window.getWindow().getDecorView()));
        assertTrue(shadowOf(web).wasDestroyCalled());
        // After hiding, only the game's surface remains in the content view.
        assertEquals(1, ((ViewGroup) window.findViewById(android.R.id.content)).getChildCount());
        // An empty URL shows no page.
        call("{\"function\":\"showWebView\",\"url\":\"\",\"x\":0,\"y\":0,\"width\":1,\"height\":1,\"winWidth\":960,\"winHeight\":640}");
        assertNull(findWebView(window.getWindow().getDecorView()));
    }

    @Test
    public void localPushRepeatsByTypeNotifiesAndStops() {
        launch();
        // Pairs of push type and expected repeat interval in milliseconds: type 0 does not repeat,
        // 6 repeats each minute, 5 each hour, 4 each day and 8 each week.
        int[][] typeAndInterval = { { 0, 0 }, { 6, 60000 }, { 5, 3600000 }, { 4, 86400000 }, { 8, 604800000 } };
        for (int[] push : typeAndInterval) {
            // Each push gets the id type + 10, so the alarms can be told apart.
            call("{\"function\":\"startLocalPush\",\"time\":60,\"message\":\"Energy full\",\"id\":" + (push[0] + 10)
                    + ",\"type\":" + push[0] + "}");
            ShadowAlarmManager.ScheduledAlarm alarm = alarm(push[0] + 10);
            assertEquals(push[1], alarm.getIntervalMs());
            // The time field is in seconds, so 60 puts the trigger a minute from now, within two
            // seconds.
            assertEquals(System.currentTimeMillis() + 60000, alarm.getTriggerAtMs(), 2000);
        }
        // Fires the hourly push, id 15, which posts a notification under the same id.
        fire(alarm(15));
        NotificationManager nm = (NotificationManager) window.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(nm).getNotification(15);
        assertEquals(com.z14.darkdemon.R.drawable.notify, note.icon);
        assertEquals("Game", shadowOf(note).getContentTitle().toString());
        assertEquals("Energy full", shadowOf(note).getContentText().toString());
        assertEquals(GameWindow.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
        // Stopping id 15 cancels only that alarm, and id 16 stays scheduled.
        call("{\"function\":\"stopLocalPush\",\"id\":15}");
        assertNull(alarm(15));
        assertTrue(alarm(16) != null);
    }

    @Test
    public void restartSchedulesAStartAndFinishesAndExitFinishes() {
        launch();
        call("{\"function\":\"restart\"}");
        assertTrue(window.isFinishing());
        // Restart leaves an alarm whose ID extra is 9000, and firing it starts GameWindow again.
        fire(alarm(9000));
        assertEquals(GameWindow.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A fresh launch replaces window, because the previous one has already finished.
        launch();
        call("{\"function\":\"exitApp\"}");
        assertTrue(window.isFinishing());
    }

    /**
     * Binds loopback on port 0 so the system picks a free port. Each request waits delayMs, then
     * answers with the given status and the two-byte body.
     */
    private static HttpServer server(int status, long delayMs) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(status, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String address(HttpServer server) {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void fastestServerThatAnswersIsSentAndNoneWhenNoneAnswers() throws Exception {
        launch();
        HttpServer slow = server(200, 1000);
        HttpServer fast = server(200, 0);
        HttpServer broken = server(500, 0);
        int closedPort;
        // Opens a socket on a free port and closes it again, leaving a port that nothing listens
        // on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            call("{\"function\":\"getFastIp\",\"ipList\":\"[\\\"" + address(slow) + "\\\",\\\"" + address(fast)
                    + "\\\"]\",\"path\":\"ping\"}");
            // The fast server answers at once and the slow one after a second, so the fast address
            // is the one sent.
            assertTrue(waitForNative("{\"function\":\"setFastIp\",\"ip\":\"" + address(fast) + "\"}"));
            int before = nativeMessages().size();
            // The 500 answer and the refused connection both count as no answer.
            call("{\"function\":\"getFastIp\",\"ipList\":\"[\\\"" + address(broken) + "\\\",\\\"127.0.0.1:" + closedPort
                    + "\\\"]\",\"path\":\"ping\"}");
            // Gives the background checks time to finish, so the unchanged message count shows
            // that no setFastIp was sent.
            Thread.sleep(1000);
            idle();
            assertEquals(before, nativeMessages().size());
        } finally {
            // The servers are stopped even when an assertion fails.
            slow.stop(0);
            fast.stop(0);
            broken.stop(0);
        }
    }
}
