package com.velvoza.lance;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.BillingService;
import com.velvoza.jni.JniInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the tests: Robolectric has created Lance from the manifest; launch() starts GameWindow
 * as the launcher would, and call() plays the native game's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<GameWindow> controller;
    protected GameWindow window;

    protected GameWindow launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), GameWindow.class));
    }

    protected GameWindow launch(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, as a launcher
        // start would.
        controller = Robolectric.buildActivity(GameWindow.class, intent).setup();
        window = controller.get();
        return window;
    }

    /** Sends one command as the native game does and runs what it posted to the main thread. */
    protected static String call(String json) {
        // The reply comes back synchronously; idle() then runs what the command posted to the main
        // looper, so its effects are visible on return.
        String reply = JniInterface.jniCCallJava(json);
        idle();
        return reply;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages that reached the native game, oldest first. */
    protected static List<String> nativeMessages() {
        // Messages sent to the native game are logged under the tag "libgame".
        return logs("libgame");
    }

    protected static List<String> logs(String tag) {
        // Builds a new list, so later logging does not change a list already returned.
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until condition holds, for at most five seconds. */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Idles before each check so posted work can make the condition true; a condition that
        // throws ends the wait with that exception.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits for a native message containing text. */
    protected static boolean waitForNative(final String text) throws Exception {
        return waitFor(() -> nativeMessages().contains(text));
    }

    /** Adds an account of type to the device, with its user or player id as "id" user data. */
    protected static void addAccount(String type, String name, String id) {
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        // The id travels as user data under the key "id".
        Account account = new Account(name, type);
        shadowOf(am).addAccount(account);
        am.setUserData(account, "id", id);
    }

    /** Installs the Play Store's billing service stand-in, as on a device with the store. */
    protected static IBinder installStore() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", BillingService.class.getName());
        // The billing service must both exist and match the BIND action, or the bind intent does
        // not resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(store,
                new IntentFilter(bind.getAction()));
        IBinder binder = Robolectric.setupService(BillingService.class).onBind(bind);
        // Binding with this intent then hands out this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, store, binder);
        return binder;
    }
}
