/*
 * Runs the game's purchase path against StoreBillingService, an in-memory store whose owned items
 * each test controls, with the game started through Launch. A purchase is driven from the unlock
 * prompt's buy button; the store's answer is then handed back as the activity result, and the main
 * looper is idled so posted listener calls run. A grant is read from the game's log, and a consume
 * from the store no longer listing the item.
 */
package com.melmetro.android.game.angryufo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.inapp.billing.service.BillingService;
import com.inapp.billing.service.StoreBillingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    static final String PACKAGE = "com.melmetro.android.game.angryufo";

    /**
     * A new store per test instance, so items given or bought in one test never show up in
     * another.
     */
    final StoreBillingService store = new StoreBillingService();

    @After
    public void resetStatics() {
        // billingAvailable is static and a launch without a service leaves it false, so it is
        // reset for the next test.
        BillingManager.billingAvailable = true;
    }

    /** Buy in the prompt; returns the store's purchase screen that it started. */
    static IntentForResult buyInPrompt(angryufo game) throws InterruptedException {
        // The prompt is shown through a worker-thread post, hence runPosted before its buy button
        // can be clicked; idling afterwards lets the click's handler start the purchase screen,
        // which the shadow records.
        angryufo.DoUnlockLevel();
        Launch.runPosted();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(game).getNextStartedActivityForResult();
    }

    @Test
    public void ownedFullVersionIsConsumedAndGrantedAtStart() {
        // Given before launch so that the startup inventory query finds it.
        store.give(PACKAGE, "full_version");
        Launch.game(store);

        // "PurchaseGame 40" in the log is the grant; an empty store means the item was also
        // consumed.
        assertTrue(Launch.logged("angryufo", "PurchaseGame 40"));
        assertTrue(store.getPurchases(PACKAGE).isEmpty());
    }

    @Test
    public void buyStartsPurchaseScreenAndGrantsOnceConsumed() throws Exception {
        angryufo game = Launch.game(store).get();
        IntentForResult screen = buyInPrompt(game);

        // The screen must carry RC_REQUEST, the code handleActivityResult matches against.
        assertEquals(BillingManager.RC_REQUEST, screen.requestCode);
        assertEquals("full_version", screen.intent.getStringExtra("sku"));
        // Nothing is granted while the purchase screen is still open.
        assertFalse(Launch.logged("angryufo", "PurchaseGame"));

        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK,
                store.completePurchase(screen.intent));
        // Runs the posted consume listener that grants the item.
        ShadowLooper.idleMainLooper();

        assertTrue(Launch.logged("angryufo", "PurchaseGame 40"));
        assertTrue(store.getPurchases(PACKAGE).isEmpty());
    }

    @Test
    public void cancelledPurchaseAndFailedConsumeGrantNothing() throws Exception {
        angryufo game = Launch.game(store).get();
        IntentForResult screen = buyInPrompt(game);
        // A cancelled screen maps to IABHELPER_USER_CANCELLED and clears the pending flow.
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(Launch.logged("UfoPurchased", "Error purchasing"));

        // A second buy can start because the cancel cleared the pending flow and the store owns
        // nothing yet.
        screen = buyInPrompt(game);
        Intent paid = store.completePurchase(screen.intent);
        // The item is gone from the store before the app consumes it.
        store.consumePurchase(PACKAGE, new JSONObject(
                paid.getStringExtra(BillingService.PURCHASE_DATA)).getString("purchaseToken"));
        // The token was already removed from the store, so the app's consume gets
        // RESULT_ITEM_NOT_OWNED and no grant follows.
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, paid);
        ShadowLooper.idleMainLooper();
        assertTrue(Launch.logged("UfoPurchased", "Error while consuming"));
        assertFalse(Launch.logged("angryufo", "PurchaseGame"));
    }

    @Test
    public void buyWithoutServiceShowsToastAndFailedSetupBuysNothing() throws Exception {
        // With no service bound, setup fails and billing is marked unavailable.
        angryufo game = Launch.game(null).get();
        angryufo.purchase();
        Launch.runPosted();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A second runPosted for the toast that the buy click posts from a worker thread.
        Launch.runPosted();

        assertEquals(game.getString(R.string.noGooglePlay), ShadowToast.getTextOfLatestToast());

        // With billing unavailable, asking to buy starts no purchase screen.
        angryufo.billingManager.purchaseGas();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void otherActivityResultPassesOnAndLeavesPurchasePending() throws Exception {
        angryufo game = Launch.game(store).get();
        buyInPrompt(game);

        // Request code 1 is not RC_REQUEST, so the helper refuses it and no purchase is logged as
        // finished.
        game.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(Launch.logged("UfoPurchased", "Purchase finished"));
        // The helper still takes the answer of its own request.
        assertTrue(angryufo.billingManager.iabHelper.handleActivityResult(
                BillingManager.RC_REQUEST, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void closeUnbindsBothConnections() {
        ActivityController<angryufo> controller = Launch.game(store);
        angryufo game = controller.get();
        // Destroy must unbind both the billing helper's connection and the game's own
        // serviceConnection, two in all.
        controller.destroy();

        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication())
                .getUnboundServiceConnections().size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getUnboundServiceConnections().contains(game.serviceConnection));
    }
}
