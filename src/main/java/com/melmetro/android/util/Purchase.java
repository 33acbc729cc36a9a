package com.melmetro.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item that the app owns or has just bought, read from the purchase data that the store
 * reports; the token is what consuming it needs.
 */
public class Purchase {
    final String orderId;
    final String sku;
    final String token;

    /**
     * productId and purchaseToken are required: if either is missing this throws JSONException,
     * which IabHelper reports as IABHELPER_BAD_RESPONSE. A missing orderId gives an empty string.
     */
    Purchase(String purchaseData) throws JSONException {
        JSONObject data = new JSONObject(purchaseData);
        orderId = data.optString("orderId");
        sku = data.getString("productId");
        token = data.getString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase(sku " + sku + ", order " + orderId + ")";
    }
}
