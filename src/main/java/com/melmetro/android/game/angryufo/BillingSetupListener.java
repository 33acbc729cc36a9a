/*
 * Receives the result of the IabHelper setup started by BillingManager.setup. On failure it turns
 * billing off; on success it starts the asynchronous inventory query, which the manager's
 * inventoryListener handles.
 */
package com.melmetro.android.game.angryufo;

import android.util.Log;

import com.melmetro.android.util.IabResult;
import com.melmetro.android.util.OnIabSetupFinishedListener;

class BillingSetupListener implements OnIabSetupFinishedListener {
    final BillingManager billingManager;

    BillingSetupListener(BillingManager manager) {
        billingManager = manager;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Log.d("UfoPurchased", "Setup finished.");

        if (!result.isSuccess()) {
            // Setup failed, so billing is disabled.
            billingManager.logError("Problem setting up in-app billing: "
                    + result);
            // Clearing this flag makes later purchaseGas calls do nothing, because purchaseGas
            // checks billingAvailable first.
            BillingManager.billingAvailable = false;
            return;
        }

        Log.d("UfoPurchased", "Setup successful. Querying inventory.");
        billingManager.iabHelper.queryInventoryAsync(billingManager.inventoryListener);
    }
}
