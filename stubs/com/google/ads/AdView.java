package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad service's banner, which is not in this repository: a plain view of the
 * banner's size that shows a solid bar once an ad is loaded, and nothing after destroy. It fetches
 * no ad.
 */
public class AdView extends View {
    private final AdSize adSize;

    /**
     * Ignores adUnitId; the SDK's banner requests ads with it.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFF2E7D32);
    }

    public void destroy() {
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
