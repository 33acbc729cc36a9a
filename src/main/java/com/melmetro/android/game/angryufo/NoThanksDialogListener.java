/*
 * Negative-button handler for the prompt built by GameStore.showPromptDialog; it closes the dialog
 * and starts no purchase or share.
 */
package com.melmetro.android.game.angryufo;

import android.content.DialogInterface;

class NoThanksDialogListener implements DialogInterface.OnClickListener {
    final GameStore store;

    NoThanksDialogListener(GameStore target) {
        store = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
