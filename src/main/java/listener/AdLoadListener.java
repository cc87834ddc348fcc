/*
 * Records the outcome of an interstitial load in the fragment's interstitialAd field: a loaded ad
 * replaces whatever was there, and a failed load clears it.
 */
package listener;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.meldarex.whatswebclone.ui.view.fragment.ChatGuardadoFragment;

/** Keeps the interstitial for the next saved conversation, or forgets it when none loaded. */
public final class AdLoadListener extends InterstitialAdLoadCallback {
    public final ChatGuardadoFragment fragment;

    public AdLoadListener(ChatGuardadoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        fragment.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing on failure drops an ad left from an earlier load, so a null field means no ad
        // is ready.
        fragment.interstitialAd = null;
    }
}
