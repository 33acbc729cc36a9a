package com.melmetro.android.game.angryufo;

import android.app.Activity;
import android.util.Log;

import com.melmetro.android.util.IabHelper;
import com.melmetro.android.util.OnConsumeFinishedListener;
import com.melmetro.android.util.OnIabPurchaseFinishedListener;
import com.melmetro.android.util.QueryInventoryFinishedListener;

/**
 * Wraps IabHelper; the flow is setup, then inventory query, then consume, then native provisioning
 * of "full_version".
 */
public class BillingManager {
    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    // Amount passed to PurchaseGame when the full version is provisioned
    static int gasAmount = 40;
    // Is billing available now?
    static boolean billingAvailable = true;
    // The helper object
    public IabHelper iabHelper;
    // Activity performs billing work
    Activity activity = null;
    // Listener that's called when we finish querying the items we own
    QueryInventoryFinishedListener inventoryListener = new InventoryQueryListener(this);
    // Callback for when a purchase is finished
    OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    // Called when consumption is complete
    OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);

    public void purchaseGas() {
        // With billing unavailable the click does nothing, with no message to the user.
        if (BillingManager.billingAvailable) {
            Log.d("UfoPurchased", "Buy gas button clicked.");

            // launch the purchase UI flow.
            // We will be notified of completion via purchaseListener

            Log.d("UfoPurchased", "Launching purchase flow for gas.");
            // The result comes back through onActivityResult with RC_REQUEST, which angryufo
            // passes to iabHelper.
            iabHelper.launchPurchaseFlow(activity, "full_version", RC_REQUEST, purchaseListener);
        }
    }

    public void setup(Activity activity) {
        this.activity = activity;
        String base64EncodedPublicKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";

        // Sanity checks on the public key and the package name
        if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException(
                    "Please put your app's public key in MainActivity.java. See README.");
        }
        if (activity.getPackageName().startsWith("com.melmetro.android.util")) {
            throw new RuntimeException(
                    "Please change the sample's package name! See README.");
        }

        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d("UfoPurchased", "Creating IAB helper.");
        iabHelper = new IabHelper(this.activity, base64EncodedPublicKey);

        // Start setup; the listener is called once setup completes.
        Log.d("UfoPurchased", "Starting setup.");
        // The iabHelper field must be assigned before this, since the setup listener uses it.
        iabHelper.startSetup(new BillingSetupListener(this));
    }

    void logError(String msg) {
        Log.e("UfoPurchased", "**** UfoPurchase Error: " + msg);
    }

    /**
     * Sets iabHelper to null, so onActivityResult would throw after dispose.
     */
    public void dispose() {
        if (iabHelper != null) {
            iabHelper.dispose();
        }
        iabHelper = null;
    }
}
