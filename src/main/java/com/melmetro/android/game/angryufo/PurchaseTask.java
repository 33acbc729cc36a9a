/*
 * Hands the buy dialog from a worker thread to angryufo.handler.
 */
package com.melmetro.android.game.angryufo;

class PurchaseTask implements Runnable {
    @Override
    public void run() {
        angryufo.handler.post(new PurchaseRunnable(this));
    }
}
