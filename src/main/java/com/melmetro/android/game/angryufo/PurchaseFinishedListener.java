/*
 * Receives the result of the flow launched by BillingManager.purchaseGas. A success goes straight
 * to consumeAsync, so provisioning happens only in ConsumeFinishedListener.
 */
package com.melmetro.android.game.angryufo;

import android.util.Log;

import com.melmetro.android.util.IabResult;
import com.melmetro.android.util.OnIabPurchaseFinishedListener;
import com.melmetro.android.util.Purchase;

class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {
    final BillingManager billingManager;

    PurchaseFinishedListener(BillingManager manager) {
        billingManager = manager;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result,
            Purchase purchase) {
        Log.d("UfoPurchased", "Purchase finished: " + result + ", purchase: "
                + purchase);

        // A failed flow is only logged; nothing is granted, and the user sees no message from this
        // code.
        if (result.isFailure()) {
            billingManager.logError("Error purchasing: " + result);
            return;
        }

        Log.d("UfoPurchased", "Purchase successful.");

        billingManager.iabHelper.consumeAsync(purchase, billingManager.consumeListener);
    }
}
