/*
 * Share button of the unlock prompt. It closes the dialog, then opens the text share chooser
 * through GameStore.shareGame, which also notifies native code.
 */
package com.melmetro.android.game.angryufo;

import android.app.Activity;
import android.content.DialogInterface;

class ShareDialogListener implements DialogInterface.OnClickListener {
    final GameStore store;
    private final Activity activity;

    ShareDialogListener(GameStore target, Activity a) {
        store = target;
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        store.shareGame(activity);
    }
}
