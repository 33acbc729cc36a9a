package com.melmetro.android.util;

/**
 * Told once IabHelper.consumeAsync has consumed the purchase, or failed to.
 */
public interface OnConsumeFinishedListener {
    /**
     * Called on the main thread, posted through IabHelper's handler.
     */
    void onConsumeFinished(Purchase purchase, IabResult result);
}
