/*
 * Main Cocos2d-x activity that wires the Android side together. onCreate fills the static
 * activity, gameStore, handler and billingManager fields, binds the Play billing service and
 * starts IabHelper setup. Most of the static entry points start a short thread that posts a
 * Runnable to handler, so dialog, toast and ad work runs on the thread that built handler.
 * onActivityResult and onDestroy use billingManager, so they depend on onCreate having run first.
 */
package com.melmetro.android.game.angryufo;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.inapp.billing.service.BillingService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class angryufo extends Cocos2dxActivity {
    static {
        System.loadLibrary("angryufo");
    }

    public static BillingManager billingManager;

    static Cocos2dxActivity activity = null;

    ServiceConnection serviceConnection = new BillingServiceConnection(this);

    public static BillingService billingService;

    static Handler handler;
    static GameStore gameStore;

    public static void DoUnlockLevel() {
        new Thread(new UnlockLevelTask()).start();
    }

    public static void ShareApp() {
        gameStore.shareGame(activity);
    }

    public static void Toast_msg() {
        new Thread(new ToastTask()).start();
    }

    public static void hideAds() {
        new Thread(new HideAdsTask()).start();
    }

    public static void openURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    public static void purchase() {
        new Thread(new PurchaseTask()).start();
    }

    public static void showAds() {
        new Thread(new ShowAdsTask()).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingManager.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        gameStore = new GameStore();
        // A Handler created here is tied to the thread running onCreate, the UI thread, and the
        // posted Runnables run there.
        handler = new Handler();

        billingManager = new BillingManager();

        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Binding is asynchronous: billingService is filled in later by BillingServiceConnection,
        // so the value logged just below may still be null.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.d("my", "mService=" + billingService);
        billingManager.setup(activity);
    }

    @Override
    public void onDestroy() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

        billingManager.dispose();
        super.onDestroy();
    }
}
