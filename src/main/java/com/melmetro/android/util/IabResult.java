package com.melmetro.android.util;

import com.inapp.billing.service.BillingService;

/**
 * The outcome of a billing operation: the store's response code, or one of IabHelper's own, and a
 * message.
 */
public class IabResult {
    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /**
     * Only RESULT_OK succeeds; every other store code and each of IabHelper's own codes is a
     * failure.
     */
    public boolean isSuccess() {
        return response == BillingService.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
