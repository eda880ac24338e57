/*
 * Parses the store's purchase JSON into order id, sku (the productId field) and purchase token.
 * optString gives an empty text for a missing field, so only malformed JSON throws.
 */
package com.velvoza.pay.google.v3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the store reports it: its signed JSON data.
 */
public class Purchase {
    private final String mOrderId;
    private final String mSku;
    private final String mToken;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        mOrderId = json.optString("orderId");
        mSku = json.optString("productId");
        mToken = json.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    String getToken() {
        return mToken;
    }
}
