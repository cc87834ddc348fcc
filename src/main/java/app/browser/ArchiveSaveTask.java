/*
 * A Runnable that does one of two things with a browser screen's progress controller, depending on
 * which constructor built it. Kind 0 opens a progress dialog with the given title and message and
 * stores it on the controller. Kind 1 saves the current WebView page as a web archive in a folder,
 * then hides progress and shows a toast. The payload field holds a String for kind 0 and a File
 * for kind 1, so run() casts it according to kind.
 */
package app.browser;

import android.widget.Toast;

import app.dialog2.ProgressDialog;

import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

import java.io.File;

public final class ArchiveSaveTask implements Runnable {

    public final BrowserActivity.ProgressController owner;
    public final String title;
    public final Object payload;
    /**
     * Picks the branch in run(); any value other than 0 or 1 makes run() do nothing.
     */
    public final int kind;

    public ArchiveSaveTask(BrowserActivity.ProgressController controller, String title, String message) {
        kind = 0;
        owner = controller;
        this.title = title;
        payload = message;
    }

    public ArchiveSaveTask(BrowserActivity.ProgressController controller, File archiveFile, String fileTitle) {
        kind = 1;
        owner = controller;
        payload = archiveFile;
        title = fileTitle;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                BrowserActivity.ProgressController controller = owner;
                String title = this.title;
                String message = (String) payload;
                // Overwrites any dialog reference the controller held before.
                controller.progressDialog = new ProgressDialog(controller.activity, title, message);
                ProgressDialog dialog = controller.progressDialog;
                dialog.show();
                break;
            }
            case 1: {
                BrowserActivity.ProgressController controller = owner;
                File fileDestFolder = (File) payload;
                String title = this.title;
                // The file name is the title with every '/' and apostrophe removed, plus ".mht";
                // for example, title "A/B's" in folder /x becomes "AB's", then "ABs", giving
                // /x/ABs.mht.
                controller.activity.getWebView().saveWebArchive(fileDestFolder.getAbsolutePath() + '/' + title.replace("/", "").replace("'", "") + ".mht");
                controller.hideProgress();
                Toast.makeText(controller.activity, controller.activity.getString(R.string.msgDownloadOpen), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
