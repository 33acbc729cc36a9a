package com.melmetro.android.game.angryufo;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ToastTask task;

    ToastRunnable(ToastTask target) {
        task = target;
    }

    @Override
    public void run() {
        // the code that has to be run in the UI thread
        Toast.makeText(angryufo.activity, R.string.noGooglePlay,
                Toast.LENGTH_LONG).show();
    }
}
