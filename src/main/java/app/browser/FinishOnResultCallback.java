/*
 * A WebView script callback that ignores the returned value and finishes the browser activity, so
 * the activity closes only after the script reports back.
 */
package app.browser;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

public final class FinishOnResultCallback implements ValueCallback {


    public final BrowserActivity activity;

    public FinishOnResultCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object resultValue) {
        Activity activity = this.activity;
        activity.finish();
    }
}
