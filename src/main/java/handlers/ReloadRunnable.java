/*
 * Reloads the web view reached through the controller's activity each time it runs.
 */
package handlers;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

/** Reloads the page on the page's own request. */
public final class ReloadRunnable implements Runnable {
    public final BrowserActivity.ProgressController controller;

    public ReloadRunnable(BrowserActivity.ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // WebView calls belong on the main thread, so this must run there.
        controller.activity.getWebView().reload();
    }
}
