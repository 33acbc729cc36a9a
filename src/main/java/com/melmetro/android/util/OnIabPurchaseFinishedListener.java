package com.melmetro.android.util;

/**
 * Told once a purchase flow has finished; purchase is null on failure.
 */
public interface OnIabPurchaseFinishedListener {
    /**
     * Called directly by launchPurchaseFlow or handleActivityResult, on the caller's thread.
     */
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
