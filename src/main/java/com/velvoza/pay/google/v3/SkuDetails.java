package com.velvoza.pay.google.v3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one item, from the JSON the store returns.
 */
public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    SkuDetails(String json) throws JSONException {
        // Throws on text that is not a JSON object; missing fields read as empty.
        JSONObject obj = new JSONObject(json);
        mSku = obj.optString("productId");
        mPrice = obj.optString("price");
    }

    String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
