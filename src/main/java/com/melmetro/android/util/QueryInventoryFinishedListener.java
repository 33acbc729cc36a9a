package com.melmetro.android.util;

/**
 * Told once IabHelper.queryInventoryAsync has read what the app owns; inventory is null on failure.
 */
public interface QueryInventoryFinishedListener {
    /**
     * Called on the main thread, posted through IabHelper's handler.
     */
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
