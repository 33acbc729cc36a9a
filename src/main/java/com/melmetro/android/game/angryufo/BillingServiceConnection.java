/*
 * Binds the Play billing service for angryufo. On connect it stores the stub interface in the
 * shared static billingService, and it clears that field on disconnect so callers can test it for
 * null.
 */
package com.melmetro.android.game.angryufo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.inapp.billing.service.BillingServiceStub;

class BillingServiceConnection implements ServiceConnection {
    final angryufo activity;

    BillingServiceConnection(angryufo target) {
        activity = target;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        angryufo.billingService = BillingServiceStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        angryufo.billingService = null;
    }
}
