/*
 * Exercises the game's static calls with no billing service bound: the unlock and buy dialogs,
 * sharing, the toast, the ad banner and opening a URL. Most of these build their UI through a post
 * from a worker thread to the UI handler, so each test runs the posted work with Launch.runPosted
 * before checking the dialog, the started intent, the toast or the views in the content frame. The
 * shared dialog and share checks live in helpers that several tests call.
 */
package com.melmetro.android.game.angryufo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    /**
     * A field initializer, so every test gets a freshly launched game.
     */
    angryufo game = Launch.game(null).get();

    @After
    public void resetStatics() {
        BillingManager.billingAvailable = true;
        // gameStore is static, so a banner left showing would carry over into the next test.
        angryufo.gameStore.setAdsVisible(game, false);
    }

    /**
     * Checks the latest dialog is showing with the given title and message, and returns it for
     * button checks.
     */
    AlertDialog shownDialog(String title, String msg) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(msg, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * The negative button must read "no", close the dialog and start no activity.
     */
    void assertNoClosesOnly(AlertDialog dialog) {
        assertEquals(game.getString(R.string.no),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void unlockPromptShowsItsButtonsAndNoClosesIt() throws Exception {
        // The prompt is built in a worker thread's post, so it exists only after runPosted.
        angryufo.DoUnlockLevel();
        Launch.runPosted();

        AlertDialog dialog = shownDialog(game.getString(R.string.title), game.getString(R.string.msg));
        // Buy is the positive button and Share the neutral one.
        assertEquals(game.getString(R.string.buy),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(game.getString(R.string.share),
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertNoClosesOnly(dialog);
    }

    @Test
    public void buyDialogShowsAndNoClosesIt() throws Exception {
        angryufo.purchase();
        Launch.runPosted();

        assertNoClosesOnly(shownDialog(game.getString(R.string.buytitle),
                game.getString(R.string.buymsg)));
    }

    /**
     * The chooser must wrap a plain-text ACTION_SEND with the share subject and message, and the
     * game must log "ShareGame true".
     */
    void assertShareChooser() {
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(game.getString(R.string.shareTitle), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(game.getString(R.string.shareMsg), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(Launch.logged("angryufo", "ShareGame true"));
    }

    @Test
    public void shareAppAndShareInPromptOpenChooser() throws Exception {
        // ShareApp starts the chooser without a post, so no runPosted is needed here.
        angryufo.ShareApp();
        assertShareChooser();

        angryufo.DoUnlockLevel();
        Launch.runPosted();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's Share button must both close the dialog and open the same chooser as
        // ShareApp.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertShareChooser();
    }

    @Test
    public void toastSaysNoGooglePlay() throws Exception {
        angryufo.Toast_msg();
        Launch.runPosted();

        assertEquals(game.getString(R.string.noGooglePlay), ShadowToast.getTextOfLatestToast());
        // The toast must use LENGTH_LONG.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void bannerIsMadeOnceHiddenDestroyedAndMadeAgain() throws Exception {
        ViewGroup content = game.findViewById(android.R.id.content);
        angryufo.showAds();
        Launch.runPosted();
        // A second showAds while the banner is up must not add another view, so the content frame
        // keeps exactly one child.
        angryufo.showAds();
        Launch.runPosted();
        assertEquals(1, content.getChildCount());
        AdView first = (AdView) content.getChildAt(0);
        assertEquals(View.VISIBLE, first.getVisibility());

        angryufo.hideAds();
        Launch.runPosted();
        assertEquals(View.GONE, first.getVisibility());
        // hideAds hides the banner, calls its destroy, which clears the background, and removes it
        // from the content frame, leaving zero children.
        assertNull(first.getBackground());
        assertEquals(0, content.getChildCount());

        angryufo.showAds();
        Launch.runPosted();
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof AdView);
        // Showing again builds a new AdView rather than reusing the destroyed one.
        assertNotSame(first, content.getChildAt(0));
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
    }

    @Test
    public void openUrlViewsIt() {
        // No runPosted: the view intent is started on this thread.
        angryufo.openURL("https://example.com/ufo");

        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/ufo"), view.getData());
    }
}
