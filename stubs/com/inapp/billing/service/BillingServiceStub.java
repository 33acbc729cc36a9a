package com.inapp.billing.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the binder side of the store's billing service, which is not in this repository: a
 * Binder that is a BillingService. There is no cross-process proxy; a binder that is not a
 * BillingService in this process gives none.
 */
public abstract class BillingServiceStub extends Binder implements BillingService {
    public static BillingService asInterface(IBinder binder) {
        return binder instanceof BillingService ? (BillingService) binder : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
