/*
 * Holds owned purchases by SKU, filled by IabHelper's inventory query; an unknown SKU gives false
 * or null.
 */
package com.melmetro.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app owns, by SKU.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
