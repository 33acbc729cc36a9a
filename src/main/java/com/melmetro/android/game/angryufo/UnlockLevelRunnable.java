package com.melmetro.android.game.angryufo;

class UnlockLevelRunnable implements Runnable {
    final UnlockLevelTask task;

    UnlockLevelRunnable(UnlockLevelTask target) {
        task = target;
    }

    @Override
    public void run() {
        // the code that has to be run in the UI thread
        angryufo.gameStore.showPromptDialog(angryufo.activity);
    }
}
