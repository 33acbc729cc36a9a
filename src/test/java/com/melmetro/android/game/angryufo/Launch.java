package com.melmetro.android.game.angryufo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.inapp.billing.service.StoreBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts angryufo as Android does, with the store's billing service bound or none, and runs what
 * the game's worker threads post to the UI handler.
 */
final class Launch {
    static ActivityController<angryufo> game(StoreBillingService store) {
        if (store != null) {
            // Binding the store's package then gets this store; with none, setup reports billing
            // unavailable.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName("com.android.vending", "BillingService"), store);
        }
        ActivityController<angryufo> controller = Robolectric.buildActivity(angryufo.class).setup();
        // Runs setup's queued main-looper work, such as the posted inventory result.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Waits until a worker thread has posted to the UI handler, then runs the post. */
    static void runPosted() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Waits at most 500 × 10 ms, about 5 s, for a post; idle then runs whatever is queued,
        // possibly nothing.
        for (int i = 0; i < 500 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        main.idle();
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
