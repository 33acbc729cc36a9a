package com.melmetro.android.game.angryufo;

class HideAdsRunnable implements Runnable {
    final HideAdsTask task;

    HideAdsRunnable(HideAdsTask target) {
        task = target;
    }

    @Override
    public void run() {
        // the code that has to be run in the UI thread
        angryufo.gameStore.setAdsVisible(angryufo.activity, false);
    }
}
