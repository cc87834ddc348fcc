/*
 * Both full-screen callbacks end in showSheet, so the user reaches the conversation at uri whether
 * the ad was closed or never appeared; the uri is fixed at construction.
 */
package listener;

import app.dialog2.ChatBottomSheetDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.meldarex.whatswebclone.ui.view.fragment.ChatGuardadoFragment;

/** Opens the saved conversation once the interstitial is gone, or could not be shown. */
public final class AdThenSheetListener extends FullScreenContentCallback {
    public final ChatGuardadoFragment fragment;
    public final String uri;

    public AdThenSheetListener(ChatGuardadoFragment fragment, String uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        showSheet();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        showSheet();
    }

    private void showSheet() {
        // Cleared on both paths, so after this the fragment holds no ad until a new load stores
        // one.
        fragment.interstitialAd = null;
        // requireActivity throws if the fragment has detached by the time the callback fires.
        new ChatBottomSheetDialog(uri).show(fragment.requireActivity().getSupportFragmentManager(), "MY_BOTTOM_SHEET");
    }
}
