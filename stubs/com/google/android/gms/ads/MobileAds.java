/*
 * Stand-in for Google Mobile Ads (not rebuilt here): the SDK starts at once and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
