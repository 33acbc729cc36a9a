/*
 * Holds the game's Android-side store UI: an unlock prompt, a buy dialog, a text share chooser and
 * a single banner ad, plus two native callbacks into the angryufo library. Dialog buttons go to
 * listener classes that dismiss, share or start billing through angryufo.billingManager. The
 * dialog and ad methods are reached through Runnables posted on angryufo.handler, so they run on
 * that handler's thread.
 */
package com.melmetro.android.game.angryufo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GameStore {
    /**
     * The prompt has three buttons: buy starts the billing flow, share opens the share chooser,
     * and no only dismisses.
     */
    protected void showPromptDialog(Activity act) {
        AlertDialog.Builder b = new AlertDialog.Builder(act);
        b.setMessage(R.string.msg).setTitle(R.string.title)
            .setPositiveButton(R.string.buy,
                    new BuyDialogListener(this));
        b.setNeutralButton(R.string.share,
                new ShareDialogListener(this, act));
        b.setNegativeButton(R.string.no,
                new NoThanksDialogListener(this));
        AlertDialog dialog = b.create();
        dialog.show();
    }

    /**
     * Single shared banner; null means no banner is attached, which is how setAdsVisible decides
     * to build a new one.
     */
    private static AdView adView;

    /**
     * Hiding removes and destroys the banner rather than just hiding it, so the next show builds
     * and loads a fresh ad.
     */
    public void setAdsVisible(Activity activity, boolean visible) {
        if (visible) {
            if (adView == null)
                createAdView(activity);
            else
                adView.setVisibility(View.VISIBLE);
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
                ((ViewGroup) adView.getParent()).removeView(adView);
                adView.destroy();
                adView = null;
            }
        }
    }

    public void shareGame(Context ctx) {
        String title = ctx.getString(R.string.shareTitle);
        String msg = ctx.getString(R.string.shareMsg);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        // ShareGame(true) reaches native code as soon as the chooser is launched, whether or not
        // the user actually shares anything.
        ctx.startActivity(Intent.createChooser(intent, null));

        ShareGame(true);
    }

    protected void showBuyDialog(Activity act) {
        AlertDialog.Builder b = new AlertDialog.Builder(act);
        b.setMessage(R.string.buymsg)
            .setTitle(R.string.buytitle)
            .setPositiveButton(R.string.buy,
                    new BuyPromptDialogListener(this));
        b.setNegativeButton(R.string.no,
                new CancelDialogListener(this));
        AlertDialog dialog = b.create();
        dialog.show();
    }

    public void createAdView(Activity activity) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        adView = new AdView(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());

        // addContentView layers the banner on top of the existing content, full width and wrapped
        // height, instead of replacing the layout.
        activity.addContentView(adView, params);
    }

    static {
        System.loadLibrary("angryufo");
    }

    static native void PurchaseGame(int gasAmount);

    static native void ShareGame(boolean bought);
}
