/*
 * Binds to the Play Store billing service and turns its Bundle-based calls into listener callbacks
 * for one-time ("inapp") items. startSetup has to succeed first, because service() throws while
 * mService is null. mService is set by the connection callback and cleared by dispose or a
 * disconnect. Purchases go out through launchPurchaseFlow and come back through
 * handleActivityResult, which matches them by the saved request code and listener. Queries and
 * consumption run through StoreCall on a new thread and report through the main-looper handler. A
 * purchase the store hands back becomes a Purchase only after verify accepts its signature.
 */
package com.velvoza.pay.google.v3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service (API version 3, type "inapp"). Setup binds to
 * the service; queries and consumption run on a worker thread and report on the main thread.
 * Every purchase the store returns is checked against the public key given to the constructor.
 */
public class IabHelper {
    private static final String TAG = IabHelper.class.getSimpleName();

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // The helper's own results, below every store response code.
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    static final int IABHELPER_BAD_RESPONSE = -1002;
    static final int IABHELPER_VERIFICATION_FAILED = -1003;
    static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    static final int IABHELPER_USER_CANCELLED = -1005;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);

        void onIabCleanupFinished();
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface QuerySkuDetailsFinishedListener {
        void onQuerySkuDetailsFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper, so StoreCall reports reach the listener on the UI thread whichever
     * thread started the call.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    /**
     * Non-null only between onServiceConnected and dispose or onServiceDisconnected; service()
     * turns a null here into an IllegalStateException.
     */
    private IInAppBillingService mService = null;
    private ServiceConnection mServiceConn = null;
    private OnIabSetupFinishedListener mSetupListener = null;
    /**
     * Together with mPurchaseListener this holds one pending purchase; a second launchPurchaseFlow
     * overwrites the first listener.
     */
    private int mRequestCode = 0;
    private OnIabPurchaseFinishedListener mPurchaseListener = null;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context keeps no activity alive, and binding and unbinding both go
        // through this same context.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Reports through listener whether "inapp" billing is supported, or that billing is
     * unavailable when no store service can be bound.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Kept so dispose can report cleanup; it is set even when setup then fails.
        mSetupListener = listener;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limiting the intent to the store's package means only that app's service can match the
        // bind action.
        serviceIntent.setPackage("com.android.vending");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                int response;
                try {
                    response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                } catch (Exception e) {
                    // Any failure of the support check becomes -1001, so the listener always gets
                    // a result instead of an exception.
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                listener.onIabSetupFinished(new IabResult(response, "setup"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        // bindService runs only when a matching service exists; if none does, or binding fails,
        // the listener hears response 3 before startSetup returns.
        List<?> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services == null || services.isEmpty()
                || !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            // Cleared so dispose does not unbind a connection that was never bound.
            mServiceConn = null;
            listener.onIabSetupFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "billing service unavailable"));
        }
    }

    /**
     * Unbinds from the store and reports onIabCleanupFinished to the setup listener.
     */
    public void dispose() {
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        // Clearing the listener drops any pending purchase, so a later result makes
        // handleActivityResult return false.
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
        // mSetupListener is not cleared here, so each call to dispose reports cleanup again.
        if (mSetupListener != null) {
            mSetupListener.onIabCleanupFinished();
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
            String extraData) {
        IabResult result;
        try {
            // Before setup, service() throws IllegalStateException; the generic catch below
            // reports it as -1001 instead of letting it escape.
            Bundle buyIntentBundle = service().getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Request code and listener are saved only once the screen really starts; every
                // other path reports at once with a null purchase.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                // The answer arrives in the activity's onActivityResult, which has to pass it on
                // to handleActivityResult.
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            result = new IabResult(response, "buy intent for " + sku);
        } catch (android.content.IntentSender.SendIntentException e) {
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, e.toString());
        } catch (Exception e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString());
        }
        listener.onIabPurchaseFinished(result, null);
    }

    /**
     * Takes the result of the purchase screen that launchPurchaseFlow started; returns false for
     * any other request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the caller hand the result to other handlers; a matching code with
        // no pending purchase also gives false.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the outcome is decided, so the same result delivered twice reaches the
        // listener only once.
        mPurchaseListener = null;
        Purchase purchase = null;
        IabResult result;
        // Cancel is checked first. RESULT_OK without data gives -1002. A missing RESPONSE_CODE
        // reads as 0 and counts as OK, while RESULT_OK with RESPONSE_CODE 7 reports response 7 as
        // "purchase failed".
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "purchase canceled");
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "purchase result " + resultCode);
        } else if (data.getIntExtra("RESPONSE_CODE", 0) != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(data.getIntExtra("RESPONSE_CODE", 0), "purchase failed");
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // A missing data or signature extra makes verify throw internally and return false, so
            // it is reported as -1003.
            if (verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "purchase verified");
                } catch (Exception e) {
                    // Data that passed the signature check but does not parse as JSON is reported
                    // as -1002.
                    result = new IabResult(IABHELPER_BAD_RESPONSE, e.toString());
                }
            } else {
                result = new IabResult(IABHELPER_VERIFICATION_FAILED, "signature does not match");
            }
        }
        log("purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * A store call made on a worker thread, reported on the main thread. It throws at once when
     * billing is not set up.
     */
    private abstract class StoreCall implements Runnable {
        /**
         * This initializer runs on the caller's thread when the anonymous subclass is built.
         * Without setup, the async methods therefore throw IllegalStateException to their caller,
         * and no thread starts.
         */
        private final IInAppBillingService mCallService = service();
        /**
         * Each call gets a fresh Inventory, filled on the worker and handed unchanged to report.
         */
        private final Inventory mInv = new Inventory();
        private IabResult mResult;

        abstract IabResult call(IInAppBillingService service, Inventory inv) throws Exception;

        abstract void report(IabResult result, Inventory inv);

        void start() {
            new Thread(this).start();
        }

        public void run() {
            try {
                // Anything call throws, including a JSONException from bad item data, becomes a
                // -1001 result.
                mResult = call(mCallService, mInv);
            } catch (Exception e) {
                mResult = new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString());
            }
            mMainHandler.post(new Runnable() {
                public void run() {
                    report(mResult, mInv);
                }
            });
        }
    }

    /**
     * Reads every owned purchase whose signature checks out.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        new StoreCall() {
            IabResult call(IInAppBillingService service, Inventory inv) throws Exception {
                String token = null;
                // Pages are fetched with the previous page's continuation token until none comes
                // back. A failing page returns at once: after two good pages and a third answering
                // 6, inv keeps the first two pages but the result is 6.
                do {
                    Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, token);
                    int response = owned.getInt("RESPONSE_CODE");
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        return new IabResult(response, "inventory");
                    }
                    ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    for (int i = 0; i < dataList.size(); ++i) {
                        // The data and signature lists are parallel, so index i of one is signed
                        // by index i of the other; a purchase that fails verification is logged
                        // and left out.
                        if (verify(dataList.get(i), signatureList.get(i))) {
                            // Purchases are keyed by sku, so a later purchase of the same sku
                            // replaces the earlier one.
                            inv.addPurchase(new Purchase(dataList.get(i)));
                        } else {
                            log("owned purchase with a bad signature: " + dataList.get(i));
                        }
                    }
                    token = owned.getString("INAPP_CONTINUATION_TOKEN");
                } while (token != null);
                return new IabResult(BILLING_RESPONSE_RESULT_OK, "inventory");
            }

            void report(IabResult result, Inventory inv) {
                listener.onQueryInventoryFinished(result, inv);
            }
        }.start();
    }

    public void querySkuDetailsAsync(final List<String> skus, final QuerySkuDetailsFinishedListener listener) {
        new StoreCall() {
            IabResult call(IInAppBillingService service, Inventory inv) throws Exception {
                Bundle query = new Bundle();
                // Bundle takes only an ArrayList here, hence the copy of the caller's list.
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
                Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
                IabResult result = new IabResult(details.getInt("RESPONSE_CODE"), "sku details");
                // Details are parsed only on success; a failed query reports an empty Inventory.
                if (result.isSuccess()) {
                    for (String json : details.getStringArrayList("DETAILS_LIST")) {
                        inv.addSkuDetails(new SkuDetails(json));
                    }
                }
                return result;
            }

            void report(IabResult result, Inventory inv) {
                listener.onQuerySkuDetailsFinished(result, inv);
            }
        }.start();
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new StoreCall() {
            IabResult call(IInAppBillingService service, Inventory inv) throws Exception {
                // The purchase token names what to consume; the store's response code is passed
                // back unchanged.
                int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                return new IabResult(response, "consume " + purchase.getSku());
            }

            void report(IabResult result, Inventory inv) {
                listener.onConsumeFinished(purchase, result);
            }
        }.start();
    }

    private IInAppBillingService service() {
        if (mService == null) {
            throw new IllegalStateException("billing is not set up");
        }
        return mService;
    }

    /**
     * True only when signature is the base64 SHA1withRSA signature of signedData under the public
     * key given to the constructor.
     */
    private boolean verify(String signedData, String signature) {
        try {
            // The key is decoded and built again on each call. Bad base64, a bad key or null
            // inputs all land in the catch and give false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            // The signature arrives base64-encoded and is checked over the UTF-8 bytes of the data
            // exactly as received.
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            log("verify(): " + e);
            return false;
        }
    }

    private void log(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
