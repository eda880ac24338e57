package com.velvoza.lance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): Robolectric creates Lance and GameWindow as the manifest says,
 * then this plays the native game's part. It sends each line of the file named by -Dgame.commands
 * to JniInterface.jniCCallJava and prints the reply, what reached the native game (tag libgame)
 * and the stand-ins, the activities started and the dialog showing. A screen started for a result is answered "canceled", as a
 * player who backs out of it. Not part of the default test run.
 */
public class GameStart extends GameTest {
    /** The native game's tag and the stand-ins' tags. */
    private static final List<String> TAGS = Arrays.asList("libgame", "Facebook", "PlayGames", "GoogleAnalytics",
            "AppsFlyer", "Chartboost");
    /**
     * Index of the next log entry to print, so each entry is printed once across report() calls.
     */
    private int mSeen = 0;
    /**
     * The last dialog printed, so a dialog that is still showing is not printed again.
     */
    private AlertDialog mDialog = null;
    private boolean mFinished = false;

    @Test
    public void start() throws Exception {
        launch();
        System.out.println("launched " + window.getClass().getName());
        report();
        String file = System.getProperty("game.commands");
        // Without the property, only the launch is reported.
        if (file != null && file.length() > 0) {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                // Blank lines and lines starting with "#" in the first column are skipped; an
                // indented "#" line is sent as a command.
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                System.out.println("< " + call(line));
                report();
            }
            System.out.println("waiting for background work");
            // After the last command, keeps running the main looper for four seconds so late
            // replies and their logs still get printed.
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end) {
                idle();
                report();
                Thread.sleep(50);
            }
        }
    }

    private void report() {
        ShadowActivity shadow = shadowOf(window);
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  started: " + started.toUri(0));
        }
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadow.getNextStartedActivityForResult()) != null) {
            // A plain startActivity uses request code -1 and needs no answer.
            if (forResult.requestCode >= 0) {
                System.out.println("  answered canceled: request " + forResult.requestCode);
                shadow.callOnActivityResult(forResult.requestCode, Activity.RESULT_CANCELED, null);
                // Runs what the canceled result posted before the next entry is handled.
                idle();
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mSeen < logs.size(); mSeen++) {
            ShadowLog.LogItem item = logs.get(mSeen);
            if (TAGS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != mDialog && dialog.isShowing()) {
            mDialog = dialog;
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        // Printed only once, the first time the window is seen finishing.
        if (window.isFinishing() && !mFinished) {
            mFinished = true;
            System.out.println("  GameWindow finished");
        }
    }
}
