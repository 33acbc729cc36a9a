package com.melmetro.android.game.angryufo;

class PurchaseRunnable implements Runnable {
    final PurchaseTask task;

    PurchaseRunnable(PurchaseTask target) {
        task = target;
    }

    @Override
    public void run() {
        // the code that has to be run in the UI thread
        angryufo.gameStore.showBuyDialog(angryufo.activity);
    }
}
