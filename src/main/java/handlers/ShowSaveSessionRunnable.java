package handlers;

import android.view.View;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

/** Reveals the save button once the page reports a logged-in session. */
public final class ShowSaveSessionRunnable implements Runnable {
    public final BrowserActivity.ProgressController controller;

    public ShowSaveSessionRunnable(BrowserActivity.ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.btnGuardar.setVisibility(View.VISIBLE);
    }
}
