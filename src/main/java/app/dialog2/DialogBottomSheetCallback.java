/*
 * Reacts to state changes of a ChatBottomSheetDialog's sheet. While the dialog's hideDelay is
 * positive, a drag is turned back into the expanded state, and reaching the hidden state dismisses
 * the dialog.
 */
package app.dialog2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DialogBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ChatBottomSheetDialog dialog;
    public final BottomSheetBehavior<FrameLayout> behavior;

    public DialogBottomSheetCallback(ChatBottomSheetDialog dialog, BottomSheetBehavior<FrameLayout> behavior) {
        this.dialog = dialog;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        // With hideDelay at its starting 10, every drag snaps back; at 0 or below, drags go
        // through and can end in STATE_HIDDEN.
        if (newState == BottomSheetBehavior.STATE_DRAGGING && dialog.hideDelay > 0) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View view, float newSlideOffset) {
        // No implementation needed.
    }
}
