/*
 * Stand-in for Google Analytics v4's Product: its name and price as hit parameters.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> mParams = new HashMap<String, String>();

    public Product setName(String name) {
        mParams.put("nm", name);
        return this;
    }

    public Product setPrice(double price) {
        mParams.put("pr", String.valueOf(price));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(mParams);
    }
}
