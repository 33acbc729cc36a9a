package com.melmetro.android.game.angryufo;

import android.content.DialogInterface;

/**
 * Buy button of the prompt dialog.
 */
class BuyDialogListener implements DialogInterface.OnClickListener {
    final GameStore store;

    BuyDialogListener(GameStore target) {
        store = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Dismissed first so the purchase flow or toast is not shown under an open dialog.
        dialog.dismiss();
        // Start the purchase flow only when the billing service is bound
        if (angryufo.billingService != null) {
            angryufo.billingManager.purchaseGas();
        } else {
            angryufo.Toast_msg();
        }
    }
}
