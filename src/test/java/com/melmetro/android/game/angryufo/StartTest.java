/*
 * Checks what launching the game leaves behind, with and without the store's billing service
 * bound: the static activity, game store, handler and billing manager, the billingAvailable flag,
 * and the log lines of billing setup and of the first inventory query.
 */
package com.melmetro.android.game.angryufo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.inapp.billing.service.StoreBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void resetStatics() {
        // A launch without a service leaves the static flag false, so it is reset for later tests.
        BillingManager.billingAvailable = true;
    }

    @Test
    public void startWithoutBillingServiceRunsOnWithBillingUnavailable() {
        angryufo game = Launch.game(null).get();

        assertSame(game, angryufo.activity);
        assertNotNull(angryufo.gameStore);
        assertNotNull(angryufo.handler);
        assertNotNull(angryufo.billingManager.iabHelper);
        // Failed setup must leave billing unavailable while the game keeps running.
        assertFalse(BillingManager.billingAvailable);
        assertTrue(Launch.logged("UfoPurchased", "Problem setting up in-app billing"));
    }

    @Test
    public void startWithBillingServiceQueriesInventory() {
        StoreBillingService store = new StoreBillingService();
        Launch.game(store);

        // The game must hold the very service object that Launch registered for the bind.
        assertSame(store, angryufo.billingService);
        assertTrue(BillingManager.billingAvailable);
        assertTrue(Launch.logged("UfoPurchased",
                "Initial inventory query finished; enabling main UI."));
    }
}
