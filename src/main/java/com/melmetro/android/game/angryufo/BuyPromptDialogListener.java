package com.melmetro.android.game.angryufo;

import android.content.DialogInterface;

/**
 * Buy button of the standalone buy dialog; same logic as BuyDialogListener.
 */
class BuyPromptDialogListener implements DialogInterface.OnClickListener {
    final GameStore store;

    BuyPromptDialogListener(GameStore target) {
        store = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Dismissed before any purchase UI appears.
        dialog.dismiss();
        // Start the purchase flow only when the billing service is bound
        if (angryufo.billingService != null) {
            angryufo.billingManager.purchaseGas();
        } else {
            angryufo.Toast_msg();
        }
    }
}
