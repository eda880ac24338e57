/*
 * Stand-in for the Play Store's in-app billing service (com.android.vending), which is not part of
 * this build. It serves IInAppBillingService for "inapp" items: a catalogue of skus and prices that
 * a test fills, the purchases the player owns, and a buy intent whose screen answers "canceled"
 * (unpaid) unless a test's own call set it paid with the test's RSA key.
 */
package com.android.vending;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the catalogue and purchases in static maps shared by every binder in the process, and
 * never checks apiVersion or packageName, whereas the Play Store validates both.
 */
public class BillingService extends Service {
    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    private static final int RESPONSE_ITEM_UNAVAILABLE = 4;
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    private static final int RESPONSE_ITEM_NOT_OWNED = 8;

    private static final Map<String, String> sCatalogue = new LinkedHashMap<String, String>();
    /** Owned purchases by sku: purchase data, its signature and its token. */
    private static final Map<String, String[]> sOwned = new LinkedHashMap<String, String[]>();
    private static PrivateKey sPaidKey = null;
    private static int sOrderCount = 0;

    /** For tests: offers sku at price. */
    public static synchronized void addSku(String sku, String price) {
        sCatalogue.put(sku, price);
    }

    /** For tests: the purchase screen answers paid, signed with key; null makes it unpaid again. */
    public static synchronized void setPaid(PrivateKey key) {
        sPaidKey = key;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // Subscriptions ("subs") are reported unavailable here, whereas the Play Store can
                // support them.
                return "inapp".equals(type) ? RESPONSE_OK : RESPONSE_BILLING_UNAVAILABLE;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                ArrayList<String> details = new ArrayList<String>();
                synchronized (BillingService.class) {
                    for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                        if (sCatalogue.containsKey(sku)) {
                            // Each detail carries only productId, type and price, while the Play
                            // Store's details also hold fields such as title, description and
                            // price_amount_micros.
                            details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":\"inapp\",\"price\":"
                                    + JSONObject.quote(sCatalogue.get(sku)) + "}");
                        }
                    }
                }
                Bundle result = response(RESPONSE_OK);
                result.putStringArrayList("DETAILS_LIST", details);
                return result;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) {
                synchronized (BillingService.class) {
                    if (!sCatalogue.containsKey(sku)) {
                        return response(RESPONSE_ITEM_UNAVAILABLE);
                    }
                    if (sOwned.containsKey(sku)) {
                        return response(RESPONSE_ITEM_ALREADY_OWNED);
                    }
                }
                Intent screen = new Intent(BillingService.this, PurchaseScreen.class);
                screen.putExtra("packageName", packageName);
                screen.putExtra("sku", sku);
                screen.putExtra("developerPayload", developerPayload);
                Bundle result = response(RESPONSE_OK);
                result.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingService.this, 0, screen,
                        PendingIntent.FLAG_UPDATE_CURRENT));
                return result;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                // The type and continuation token are ignored, and every owned item comes back in
                // one reply without the INAPP_PURCHASE_ITEM_LIST of skus or the
                // INAPP_CONTINUATION_TOKEN that the Play Store's reply includes.
                ArrayList<String> data = new ArrayList<String>();
                ArrayList<String> signatures = new ArrayList<String>();
                synchronized (BillingService.class) {
                    for (String[] owned : sOwned.values()) {
                        data.add(owned[0]);
                        signatures.add(owned[1]);
                    }
                }
                Bundle result = response(RESPONSE_OK);
                result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return result;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                synchronized (BillingService.class) {
                    for (Map.Entry<String, String[]> owned : sOwned.entrySet()) {
                        if (owned.getValue()[2].equals(purchaseToken)) {
                            sOwned.remove(owned.getKey());
                            return RESPONSE_OK;
                        }
                    }
                }
                return RESPONSE_ITEM_NOT_OWNED;
            }
        };
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /**
     * The store's purchase screen. It answers at once: canceled while the store is unpaid, else
     * OK with the signed purchase data, and the player then owns the item.
     */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent answer = new Intent();
            synchronized (BillingService.class) {
                if (sPaidKey == null) {
                    answer.putExtra("RESPONSE_CODE", RESPONSE_USER_CANCELED);
                    setResult(RESULT_CANCELED, answer);
                } else {
                    try {
                        int order = ++sOrderCount;
                        String sku = getIntent().getStringExtra("sku");
                        JSONObject purchase = new JSONObject();
                        purchase.put("orderId", "GPA.STANDIN-" + order);
                        purchase.put("packageName", getIntent().getStringExtra("packageName"));
                        purchase.put("productId", sku);
                        purchase.put("purchaseTime", System.currentTimeMillis());
                        purchase.put("purchaseState", 0);
                        purchase.put("developerPayload", getIntent().getStringExtra("developerPayload"));
                        String token = "token-" + order;
                        purchase.put("purchaseToken", token);
                        String data = purchase.toString();
                        Signature signer = Signature.getInstance("SHA1withRSA");
                        signer.initSign(sPaidKey);
                        signer.update(data.getBytes("UTF-8"));
                        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
                        sOwned.put(sku, new String[] { data, signature, token });
                        answer.putExtra("RESPONSE_CODE", RESPONSE_OK);
                        answer.putExtra("INAPP_PURCHASE_DATA", data);
                        answer.putExtra("INAPP_DATA_SIGNATURE", signature);
                        setResult(Activity.RESULT_OK, answer);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            finish();
        }
    }
}
