/*
 * Hands the unlock prompt from a worker thread to angryufo.handler.
 */
package com.melmetro.android.game.angryufo;

class UnlockLevelTask implements Runnable {
    @Override
    public void run() {
        angryufo.handler.post(new UnlockLevelRunnable(this));
    }
}
