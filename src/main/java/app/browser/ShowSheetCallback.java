/*
 * Logs a WebView script's string result under the activity's tag, then opens a CreateSessionDialog
 * bottom sheet built from that result and the activity's image_sesion.
 */
package app.browser;

import android.util.Log;
import android.webkit.ValueCallback;

import app.dialog2.CreateSessionDialog;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

public final class ShowSheetCallback implements ValueCallback {


    public final BrowserActivity activity;

    public ShowSheetCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object result) {
        BrowserActivity activity = this.activity;
        // evaluateJavascript hands back a JSON-encoded value, so a string returned by the script
        // still has its quotes.
        String resultMessage = (String) result;
        String logTag = activity.tag;
        Log.d(logTag, resultMessage);
        CreateSessionDialog fragment = new CreateSessionDialog(resultMessage, activity.image_sesion);
        fragment.show(activity.getSupportFragmentManager(), "MY_BOTTOM_SHEET");
    }
}
