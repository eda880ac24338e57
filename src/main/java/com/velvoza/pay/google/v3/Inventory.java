/*
 * Holds what one store query found: item details and owned purchases, each in a map keyed by sku,
 * so a later entry with the same sku replaces an earlier one.
 */
package com.velvoza.pay.google.v3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a query found: owned purchases and item details, each keyed by sku.
 */
public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }

    public List<Purchase> getAllPurchases() {
        // A new list each call, in HashMap order; changing it leaves the map untouched.
        return new ArrayList<Purchase>(mPurchaseMap.values());
    }

    public Map<String, SkuDetails> getAllSkuDetails() {
        return mSkuMap;
    }
}
