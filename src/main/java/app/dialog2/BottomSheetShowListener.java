/*
 * Runs when a ChatBottomSheetDialog's dialog is shown: it finds the Material bottom sheet
 * container, switches its behavior to expanded and registers a DialogBottomSheetCallback built
 * from the same fragment and behavior.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Opens the sheet fully expanded and hands its state changes to DialogBottomSheetCallback. */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final ChatBottomSheetDialog fragment;

    public BottomSheetShowListener(ChatBottomSheetDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast assumes the listener is set on a BottomSheetDialog; the sheet is found by the
        // Material library's own container id.
        FrameLayout sheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new DialogBottomSheetCallback(fragment, behavior));
    }
}
