/*
 * Wraps the store app's in-app billing service behind callbacks. startSetup binds the service, and
 * SetupConnection stores its interface in the shared service field, which every later inventory,
 * consume and buy call reads, so setup must have connected first; dispose unbinds and clears it.
 * Inventory and consume make their remote call on the caller's thread and post only the listener
 * to the main-looper handler, while setup and purchase-start failures call their listener
 * directly. A purchase runs in two halves: launchPurchaseFlow records a pending request code and
 * listener, and handleActivityResult must be passed the activity's result to match and clear it.
 */
package com.melmetro.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.inapp.billing.service.BillingService;
import com.inapp.billing.service.BillingServiceStub;

import org.json.JSONException;

import java.util.List;

/**
 * Runs in-app billing over the store's billing service: setup, inventory query, purchase flow and
 * consume. Results of the async calls reach their listeners later, on the main thread.
 */
public class IabHelper {
    // The helper's own response codes, beside the store's
    public static final int IABHELPER_BILLING_UNAVAILABLE = -1000;
    /**
     * Each helper code is negative, so none can equal RESULT_OK (0), and isSuccess is false for
     * all of them; this one marks a RemoteException from any binder call.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    /**
     * Given when purchase JSON fails to parse, or when the purchase screen's answer is not
     * RESULT_OK, has no data or has no RESPONSE_CODE extra.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    /**
     * Given only by handleActivityResult, when the purchase screen comes back with
     * RESULT_CANCELED.
     */
    public static final int IABHELPER_USER_CANCELLED = -1005;

    final Context context;
    final String packageName;
    /**
     * Bound to the main looper whatever thread builds the helper, so every posted listener call
     * runs on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until onServiceConnected sets it, and null again after a disconnect or dispose; the
     * query, consume and purchase methods call it directly, so they need setup to have connected.
     */
    BillingService service;
    /**
     * Kept so dispose can unbind; left null when bindService refuses.
     */
    ServiceConnection connection;

    // The purchase flow waiting for its activity result, if any
    int purchaseRequestCode;
    /**
     * Non-null means a purchase flow is waiting; handleActivityResult clears it before reporting,
     * so a flow's result is delivered at most once.
     */
    OnIabPurchaseFinishedListener purchaseListener;

    /**
     * base64PublicKey is the app's key from the store; no signature is checked with it.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx;
        // Read once; every call to the billing service names the app by this package.
        packageName = ctx.getPackageName();
    }

    /**
     * Binds the store's billing service; the listener hears whether billing is supported.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        // Assigned before binding so that dispose can unbind even if the service has not connected
        // yet.
        connection = new SetupConnection(listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // setPackage makes the intent explicit, so only the store app's service can be bound.
        intent.setPackage("com.android.vending");
        // On false nothing will ever connect, so the listener hears at once on this thread, and
        // connection is cleared so dispose unbinds nothing.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onIabSetupFinished(new IabResult(IABHELPER_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    class SetupConnection implements ServiceConnection {
        final OnIabSetupFinishedListener listener;

        SetupConnection(OnIabSetupFinishedListener target) {
            listener = target;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // asInterface gives null for a binder that is not a BillingService; service then stays
            // null and setup reports BILLING_UNAVAILABLE.
            service = BillingServiceStub.asInterface(binder);
            if (service == null) {
                listener.onIabSetupFinished(new IabResult(IABHELPER_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
                return;
            }
            try {
                int response = service.isBillingSupported(packageName);
                // The store's code is passed on unchanged, so isSuccess holds only for RESULT_OK;
                // any other code gives the "not supported" message with that code.
                listener.onIabSetupFinished(new IabResult(response, response == BillingService.RESULT_OK
                        ? "Setup successful." : "Billing is not supported."));
            } catch (RemoteException e) {
                listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                        "RemoteException while setting up in-app billing."));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the shared field is cleared; onServiceConnected sets it again if the system
            // reconnects, and reports setup again.
            service = null;
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        IabResult result = new IabResult(BillingService.RESULT_OK, "Inventory refresh successful.");
        try {
            List<String> owned = service.getPurchases(packageName);
            for (String purchaseData : owned) {
                Purchase purchase = new Purchase(purchaseData);
                // Keyed by SKU, so if two purchases share a SKU the later one in the list replaces
                // the earlier.
                inventory.purchases.put(purchase.sku, purchase);
            }
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory.");
        } catch (JSONException e) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing purchase data.");
        }
        IabResult finished = result;
        // On a failure partway the items parsed so far stay in inventory, but the listener gets
        // null because the result is not a success; the copy in finished exists because the lambda
        // needs an effectively final value.
        handler.post(() -> listener.onQueryInventoryFinished(finished,
                finished.isSuccess() ? inventory : null));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        IabResult result;
        try {
            // The remote consume runs synchronously on the calling thread; only the listener call
            // is deferred.
            int response = service.consumePurchase(packageName, purchase.token);
            result = new IabResult(response, response == BillingService.RESULT_OK
                    ? "Successful consume of sku " + purchase.sku
                    : "Error consuming sku " + purchase.sku);
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while consuming sku " + purchase.sku);
        }
        IabResult finished = result;
        // The purchase is handed back so that a listener can tell which item the result belongs
        // to.
        handler.post(() -> listener.onConsumeFinished(purchase, finished));
    }

    /**
     * Starts the store's purchase screen for sku; its answer comes back through
     * handleActivityResult with requestCode.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        try {
            Bundle buy = service.getBuyIntent(packageName, sku);
            int response = buy.getInt(BillingService.RESPONSE_CODE);
            // For example, an SKU the store reports as already owned (code 7) goes straight to the
            // listener with code 7 and a null purchase, and leaves no flow pending.
            if (response != BillingService.RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            // Recorded only after a good answer and before the screen starts, so the returning
            // result finds it; a second launch replaces the first flow's code and listener.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            act.startActivityForResult(buy.getParcelable(BillingService.BUY_INTENT),
                    requestCode);
        } catch (RemoteException e) {
            // Called directly rather than posted, like the non-OK case above.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Takes the store's answer to a pending purchase flow; returns false for any other request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for another request, or with nothing pending, is left for the caller, and the
        // pending flow stays, so its own result is still accepted later.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any listener call, so a repeated result returns false and the listener
        // may start a new flow.
        purchaseListener = null;

        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED,
                    "User canceled."), null);
            return true;
        }
        // RESULT_OK with data carrying RESPONSE_CODE 0 gives 0; RESULT_OK with null data, data
        // lacking the extra, or any resultCode other than OK or CANCELED gives -1002.
        int response = resultCode != Activity.RESULT_OK || data == null ? IABHELPER_BAD_RESPONSE
                : data.getIntExtra(BillingService.RESPONSE_CODE, IABHELPER_BAD_RESPONSE);
        if (response != BillingService.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response,
                    "Problem purchasing item."), null);
            return true;
        }
        try {
            // data is non-null here, since only data can yield RESULT_OK; purchase data without
            // productId or purchaseToken throws JSONException.
            Purchase purchase = new Purchase(data.getStringExtra(BillingService.PURCHASE_DATA));
            listener.onIabPurchaseFinished(new IabResult(response, "Success"), purchase);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                    "Failed to parse purchase data."), null);
        }
        return true;
    }

    /**
     * Unbinds the billing service; the helper is not used after this.
     */
    public void dispose() {
        // connection is null after a refused bind or an earlier dispose, so unbindService runs at
        // most once per bind.
        if (connection != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
    }
}
