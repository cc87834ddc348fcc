/*
 * Stand-in for Google Mobile Ads (not rebuilt here): a banner that stays empty; every load
 * reports "no fill" to its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No ad to show."));
            }
        });
    }
}
