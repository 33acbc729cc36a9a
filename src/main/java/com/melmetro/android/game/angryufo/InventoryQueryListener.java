/*
 * Handles the inventory query that BillingSetupListener starts after a successful setup. If
 * full_version is already owned, it is consumed so that ConsumeFinishedListener provisions it
 * through PurchaseGame; otherwise only a log line is written. A failed query is logged and leaves
 * billingAvailable unchanged.
 */
package com.melmetro.android.game.angryufo;

import android.util.Log;

import com.melmetro.android.util.IabResult;
import com.melmetro.android.util.Inventory;
import com.melmetro.android.util.QueryInventoryFinishedListener;

class InventoryQueryListener implements QueryInventoryFinishedListener {
    final BillingManager billingManager;

    InventoryQueryListener(BillingManager manager) {
        billingManager = manager;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result,
            Inventory inventory) {
        Log.d("UfoPurchased", "Query inventory finished.");

        // Is it a failure?
        if (result.isFailure()) {
            billingManager.logError("Failed to query inventory: " + result);
            return;
        }

        Log.d("UfoPurchased", "Query inventory was successful.");

        // Do we own the full version?
        if (inventory.hasPurchase("full_version")) {
            Log.d("UfoPurchased", "We have been purchased.");

            // Granting happens only in the consume callback, so a purchase that is still owned
            // because an earlier consume failed gets provisioned here on a later launch.
            billingManager.iabHelper.consumeAsync(inventory.getPurchase("full_version"),
                    billingManager.consumeListener);
        } else {
            Log.d("UfoPurchased",
                    "Initial inventory query finished; enabling main UI.");
        }
    }
}
