/*
 * Sets the loading overlay's label to a status fixed at construction, so each posted instance
 * shows the text it was built with.
 */
package handlers;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

/** Shows the page's status text on the loading overlay. */
public final class UpdateLabelRunnable implements Runnable {
    public final BrowserActivity.ProgressController controller;
    public final String status;

    public UpdateLabelRunnable(BrowserActivity.ProgressController controller, String status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the main thread.
        controller.activity.txvMessageLoading.setText(status);
    }
}
