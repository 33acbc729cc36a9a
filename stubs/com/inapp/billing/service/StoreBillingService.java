package com.inapp.billing.service;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store's side of the billing service (the store app is not in this repository):
 * a small in-memory store that answers from what each app owns. It owns nothing at first, so it
 * answers unpaid; an item is bought or given to an app only through a test's own call to
 * completePurchase or give.
 */
public class StoreBillingService extends BillingServiceStub {
    static final String STORE_PACKAGE = "com.android.vending";

    // purchase token -> purchase data of each owned item
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private int orders;

    @Override
    public int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    @Override
    public List<String> getPurchases(String packageName) {
        List<String> purchases = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("packageName").equals(packageName)) {
                purchases.add(purchase.toString());
            }
        }
        return purchases;
    }

    @Override
    public Bundle getBuyIntent(String packageName, String sku) {
        Bundle answer = new Bundle();
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("packageName").equals(packageName)
                    && purchase.optString("productId").equals(sku)) {
                answer.putInt(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
                return answer;
            }
        }
        answer.putInt(RESPONSE_CODE, RESULT_OK);
        answer.putParcelable(BUY_INTENT, new Intent("com.android.vending.billing.PURCHASE")
                .setPackage(STORE_PACKAGE)
                .putExtra("packageName", packageName)
                .putExtra("sku", sku));
        return answer;
    }

    @Override
    public int consumePurchase(String packageName, String purchaseToken) {
        JSONObject purchase = owned.get(purchaseToken);
        if (purchase == null || !purchase.optString("packageName").equals(packageName)) {
            return RESULT_ITEM_NOT_OWNED;
        }
        owned.remove(purchaseToken);
        return RESULT_OK;
    }

    /** The purchase screen's answer once the buyer pays: the item of buyIntent is now owned. */
    public Intent completePurchase(Intent buyIntent) {
        String purchase = give(buyIntent.getStringExtra("packageName"),
                buyIntent.getStringExtra("sku"));
        return new Intent().putExtra(RESPONSE_CODE, RESULT_OK).putExtra(PURCHASE_DATA, purchase);
    }

    /** Gives the app an item, as a purchase made elsewhere would; returns its purchase data. */
    public String give(String packageName, String sku) {
        orders++;
        Map<String, String> fields = new HashMap<>();
        fields.put("orderId", "order-" + orders);
        fields.put("packageName", packageName);
        fields.put("productId", sku);
        fields.put("purchaseToken", packageName + "." + sku + "." + orders);
        JSONObject purchase = new JSONObject(fields);
        owned.put(fields.get("purchaseToken"), purchase);
        return purchase.toString();
    }
}
