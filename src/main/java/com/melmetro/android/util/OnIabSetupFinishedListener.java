package com.melmetro.android.util;

/**
 * Told once IabHelper.startSetup has finished, with success or the reason it failed.
 */
public interface OnIabSetupFinishedListener {
    /**
     * Called inside startSetup when binding fails, else from the service connection.
     */
    void onIabSetupFinished(IabResult result);
}
