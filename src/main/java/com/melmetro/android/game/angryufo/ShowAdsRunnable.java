package com.melmetro.android.game.angryufo;

class ShowAdsRunnable implements Runnable {
    final ShowAdsTask task;

    ShowAdsRunnable(ShowAdsTask target) {
        task = target;
    }

    @Override
    public void run() {
        // the code that has to be run in the UI thread
        angryufo.gameStore.setAdsVisible(angryufo.activity, true);
    }
}
