package com.android.vending.billing;

import android.os.Bundle;

/**
 * The Play Store's in-app billing service, API version 3: the calls IabHelper makes.
 * Each returns a response code (0 is OK) or a Bundle carrying "RESPONSE_CODE".
 */
interface IInAppBillingService {
    int isBillingSupported(int apiVersion, String packageName, String type);

    Bundle getSkuDetails(int apiVersion, String packageName, String type, in Bundle skusBundle);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload);

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
