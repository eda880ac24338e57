/*
 * Stand-in for Google Analytics v4's HitBuilders: each builder builds its hit's parameter map.
 */
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * AppViewBuilder here reads only the five utm_ campaign keys listed in CAMPAIGN_PARAMS, while the
 * library's setCampaignParamsFromUrl also picks up other campaign keys such as gclid.
 */
public class HitBuilders {
    private static final String[][] CAMPAIGN_PARAMS = { { "utm_campaign", "&cn" }, { "utm_source", "&cs" },
            { "utm_medium", "&cm" }, { "utm_term", "&ck" }, { "utm_content", "&cc" } };

    static class HitBuilder {
        final Map<String, String> mParams = new HashMap<String, String>();
        private int mProductCount = 0;

        HitBuilder(String hitType) {
            mParams.put("&t", hitType);
        }

        void addProductParams(Product product) {
            mProductCount++;
            for (Map.Entry<String, String> entry : product.build().entrySet()) {
                mParams.put("&pr" + mProductCount + entry.getKey(), entry.getValue());
            }
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }

    public static class AppViewBuilder extends HitBuilder {
        public AppViewBuilder() {
            super("screenview");
        }

        public AppViewBuilder setCampaignParamsFromUrl(String url) {
            Uri uri = Uri.parse(url);
            for (String[] param : CAMPAIGN_PARAMS) {
                String value = uri.getQueryParameter(param[0]);
                if (value != null) {
                    mParams.put(param[1], value);
                }
            }
            return this;
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            mParams.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mParams.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mParams.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            mParams.put("&ev", String.valueOf(value));
            return this;
        }

        public EventBuilder addProduct(Product product) {
            addProductParams(product);
            return this;
        }

        public EventBuilder setProductAction(ProductAction action) {
            mParams.putAll(action.build());
            return this;
        }
    }
}
