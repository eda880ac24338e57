/*
 * Runs purchases, price queries and dispose through BillingService, which the tests fill with skus
 * and, through setPaid, with the private key that signs purchases. The @After hook clears that key
 * so no test sees another test's key. Tests that need valid signatures give GooglePayV3 the
 * matching public key through setUpBillingWithKey. Outcomes are read as the last message sent to
 * native code, and consumption as the sku leaving the store's owned list.
 */
package com.velvoza.lance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;

import com.android.vending.BillingService;
import com.android.vending.billing.IInAppBillingService;
import com.velvoza.pay.google.GooglePayV3;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Purchase, prices and the billing life cycle, with the store stand-in. */
public class BillingTest extends GameTest {
    @After
    public void unpaid() {
        // Without this reset, a paid key from one test would make purchases in later tests
        // succeed.
        BillingService.setPaid(null);
    }

    private static KeyPair newKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A small key keeps generation quick; the tests only need signing and verifying to match
        // the pair.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /** Gives GooglePayV3 the test's public key, with GameWindow's own listener, and waits for setup. */
    private void setUpBillingWithKey(KeyPair key) throws Exception {
        // Reflection fetches GameWindow's private listener so results travel the same path the
        // game uses.
        Field listener = GameWindow.class.getDeclaredField("mGooglePayV3Listener");
        listener.setAccessible(true);
        // getEncoded gives the X.509 form that verify parses with X509EncodedKeySpec; NO_WRAP
        // keeps it on one line.
        GooglePayV3.getInstance().init((GooglePayV3.GooglePayV3Listener) listener.get(window), window,
                Base64.encodeToString(key.getPublic().getEncoded(), Base64.NO_WRAP), false);
        // Lets the setup callback run before the test goes on.
        idle();
    }

    /** The store's owned purchase data, as one text. */
    private static String owned(IInAppBillingService store) throws Exception {
        // A null token asks for the first page only; the list is turned into text so callers can
        // search it with contains.
        return store.getPurchases(3, "com.z14.darkdemon", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                .toString();
    }

    /** Lets the store's purchase screen answer and hands its answer back to GameWindow. */
    private void answerPurchaseScreen() {
        // Robolectric records the intent sender that launchPurchaseFlow started; a null here means
        // no purchase screen was launched.
        ShadowActivity.IntentSenderRequest request = shadowOf(window).getLastIntentSenderRequest();
        assertNotNull("no purchase screen", request);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building the screen from the started intent makes it answer and finish. Its result then
        // goes back under the same request code, so handleActivityResult accepts it.
        Activity answer = Robolectric.buildActivity(BillingService.PurchaseScreen.class, screen).setup().get();
        assertTrue(answer.isFinishing());
        shadowOf(window).callOnActivityResult(request.requestCode, shadowOf(answer).getResultCode(),
                shadowOf(answer).getResultIntent());
        idle();
    }

    @Test
    public void unpaidPurchaseIsCanceledAndReachesNativeAsFailed() {
        BillingService.addSku("gem_unpaid", "$0.99");
        installStore();
        launch();
        call("{\"function\":\"gpPurchase\",\"sku\":\"gem_unpaid\"}");
        answerPurchaseScreen();
        // With no paid key, the screen's answer ends as a failure, and this is the last message
        // sent to native code.
        assertEquals("{\"function\":\"gpPurchaseFailed\"}", nativeMessages().get(nativeMessages().size() - 1));
    }

    @Test
    public void withoutTheStoreTheCanNotPayDialogShows() {
        launch();
        // No store is installed here, so billing is unavailable and the purchase shows a
        // one-button dialog that cannot be dismissed.
        call("{\"function\":\"gpPurchase\",\"sku\":\"gem_unpaid\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hint", shadowOf(dialog).getTitle().toString());
        assertEquals(window.getString(com.velvoza.R.string.can_not_pay_google_pay), shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pricesSentBeforeBillingIsReadyAreSentOnceResumeSetsItUp() throws Exception {
        BillingService.addSku("gem_small", "$1.99");
        launch();
        // The request is made before the store exists; the pause and resume that follow set
        // billing up, and only gem_small, which the store knows, comes back.
        call("{\"function\":\"gpUpdateSkuDetails\",\"skus\":\"[\\\"gem_small\\\",\\\"gem_unknown\\\"]\"}");
        installStore();
        controller.pause().resume();
        assertTrue(waitForNative(
                "{\"function\":\"gpUpdateSkuDetailsSuccess\",\"detailsList\":\"[{\\\"id\\\":\\\"gem_small\\\",\\\"price\\\":\\\"$1.99\\\"}]\"}"));
    }

    @Test
    public void paidPurchaseIsVerifiedReportedAndConsumed() throws Exception {
        KeyPair key = newKey();
        BillingService.addSku("gem_paid", "$4.99");
        IInAppBillingService store = IInAppBillingService.Stub.asInterface(installStore());
        BillingService.setPaid(key.getPrivate());
        launch();
        setUpBillingWithKey(key);
        call("{\"function\":\"gpPurchase\",\"sku\":\"gem_paid\"}");
        answerPurchaseScreen();
        String success = nativeMessages().get(nativeMessages().size() - 1);
        // The order id is matched by a pattern because its number changes from run to run.
        assertTrue(success, success.matches("\\{\"function\":\"gpPurchaseSuccess\",\"sku\":\"gem_paid\",\"orderId\":\"GPA\\.STANDIN-\\d+_\"}"));
        // Consumption runs on a worker after success is reported, so the test polls until the sku
        // leaves the owned list.
        assertTrue(waitFor(() -> !owned(store).contains("gem_paid")));
    }

    @Test
    public void purchaseSignedWithAnotherKeyFails() throws Exception {
        BillingService.addSku("gem_forged", "$4.99");
        installStore();
        BillingService.setPaid(newKey().getPrivate());
        launch();
        // The app's key differs from the signing key, so verification fails and the purchase ends
        // in gpPurchaseFailed.
        setUpBillingWithKey(newKey());
        call("{\"function\":\"gpPurchase\",\"sku\":\"gem_forged\"}");
        answerPurchaseScreen();
        assertEquals("{\"function\":\"gpPurchaseFailed\"}", nativeMessages().get(nativeMessages().size() - 1));
    }

    @Test
    public void ownedPurchasesAreConsumedAfterSetup() throws Exception {
        KeyPair key = newKey();
        BillingService.addSku("gem_owned", "$2.99");
        IInAppBillingService store = IInAppBillingService.Stub.asInterface(installStore());
        BillingService.setPaid(key.getPrivate());
        // The sku is bought straight through the screen before launch, so it is already owned when
        // setup runs and should be consumed afterwards.
        Robolectric.buildActivity(BillingService.PurchaseScreen.class,
                new Intent().putExtra("sku", "gem_owned")).setup();
        assertTrue(owned(store).contains("gem_owned"));
        launch();
        setUpBillingWithKey(key);
        assertTrue(waitFor(() -> !owned(store).contains("gem_owned")));
    }

    @Test
    public void destroyDisposesBillingAndItIsNotReadyAgain() throws Exception {
        BillingService.addSku("gem_late", "$0.49");
        installStore();
        launch();
        controller.pause().stop().destroy();
        // A non-empty list of unbound connections shows that destroy released the billing service.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
        int before = nativeMessages().size();
        call("{\"function\":\"gpUpdateSkuDetails\",\"skus\":\"[\\\"gem_late\\\"]\"}");
        // The sleep and idle give any worker thread time to report; an unchanged message count
        // shows nothing was sent.
        Thread.sleep(200);
        idle();
        assertEquals(before, nativeMessages().size());
    }
}
