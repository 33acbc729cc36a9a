/*
 * Negative-button handler for the dialog built by GameStore.showBuyDialog; it closes the dialog
 * and starts nothing else.
 */
package com.melmetro.android.game.angryufo;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GameStore store;

    CancelDialogListener(GameStore target) {
        store = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
