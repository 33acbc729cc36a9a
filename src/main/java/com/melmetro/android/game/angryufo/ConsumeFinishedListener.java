/*
 * Last step of both the purchase path and the owned-item path: after IabHelper consumes a
 * purchase, a successful consume of full_version calls the native PurchaseGame with
 * BillingManager.gasAmount, and a failure is only logged.
 */
package com.melmetro.android.game.angryufo;

import android.util.Log;

import com.melmetro.android.util.IabResult;
import com.melmetro.android.util.OnConsumeFinishedListener;
import com.melmetro.android.util.Purchase;

class ConsumeFinishedListener implements OnConsumeFinishedListener {
    final BillingManager billingManager;

    ConsumeFinishedListener(BillingManager manager) {
        billingManager = manager;
    }

    @Override
    public void onConsumeFinished(Purchase purchase,
            IabResult result) {
        Log.d("UfoPurchased", "Consumption finished. Purchase: " + purchase
                + ", result: " + result);

        if (result.isSuccess()) {
            // successfully consumed, so the full version is provisioned in the game
            Log.d("UfoPurchased", "Consumption successful. Provisioning.");
            // Any other SKU is consumed without provisioning; with the default gasAmount of 40,
            // native code receives PurchaseGame(40).
            if (purchase.getSku().equals("full_version"))
                GameStore.PurchaseGame(BillingManager.gasAmount);
        } else {
            billingManager.logError("Error while consuming: "
                    + result);
        }

        Log.d("UfoPurchased", "End consumption flow.");
    }
}
