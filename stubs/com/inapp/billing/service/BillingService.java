package com.inapp.billing.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the interface of the store's in-app billing service, which is not in this
 * repository: just the calls that IabHelper makes, with the response codes and the keys of what
 * the service answers.
 */
public interface BillingService extends IInterface {
    int RESULT_OK = 0;
    int RESULT_ITEM_ALREADY_OWNED = 7;
    int RESULT_ITEM_NOT_OWNED = 8;

    String RESPONSE_CODE = "RESPONSE_CODE";
    String BUY_INTENT = "BUY_INTENT";
    String PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    int isBillingSupported(String packageName) throws RemoteException;

    /** The purchase data (JSON) of each item that the app owns. */
    List<String> getPurchases(String packageName) throws RemoteException;

    /** RESPONSE_CODE, and with RESULT_OK the store's purchase screen under BUY_INTENT. */
    Bundle getBuyIntent(String packageName, String sku) throws RemoteException;

    int consumePurchase(String packageName, String purchaseToken) throws RemoteException;
}
