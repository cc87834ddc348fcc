/*
 * Handles page-side requests from the WebView for BrowserActivity: it logs console output, answers
 * camera and microphone requests by checking the app's Android permissions, and hands file picking
 * to an outside activity. Web permission requests and file callbacks that cannot be answered at
 * once are parked in BrowserActivity fields, for BrowserActivity to complete when the answer
 * arrives under the request code passed here.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

import java.util.Objects;

public final class BrowserChromeClient extends WebChromeClient {
	/**
	 * Context used for the permission checks and the runtime permission prompts; browserActivity
	 * supplies the tag, permission names, request codes and the fields that hold pending requests.
	 */
	public final Activity activity;
	public final BrowserActivity browserActivity;

	public BrowserChromeClient(Activity activity, BrowserActivity browserActivity) {
		this.activity = activity;
		this.browserActivity = browserActivity;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		// Only the message text is logged, without source or line; returning the default result
		// leaves the platform's own console handling in place.
		Log.d(browserActivity.debugTag, "WebView console message: " + cm.message());
		return super.onConsoleMessage(cm);
	}

	@Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return true;
    }

    @Override
	public void onPermissionRequest(PermissionRequest request) {
        // Only the first requested resource picks the branch. Example: a request for
        // [VIDEO_CAPTURE, AUDIO_CAPTURE] takes this branch and, once both app permissions are
        // held, is granted both resources.
        if (Objects.equals(request.getResources()[0], "android.webkit.resource.VIDEO_CAPTURE")) {
            // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED. When a permission has to be
            // asked for, this web request is neither granted nor denied here. The answer arrives
            // with the request code passed.
            // The request is kept, so that BrowserActivity grants or denies it with that answer.
            browserActivity.permissionRequest = request;
            // With both app permissions missing, the whole permissions array is asked for in one
            // prompt; otherwise only the missing one is asked for, and with both held the web
            // request is granted at once.
            if (ContextCompat.checkSelfPermission(activity, browserActivity.cameraPermission) == -1 && ContextCompat.checkSelfPermission(activity, browserActivity.recordAudioPermission) == -1) {
                ActivityCompat.requestPermissions(activity, browserActivity.permissions, browserActivity.locationRequestCode);
            } else if (ContextCompat.checkSelfPermission(activity, browserActivity.cameraPermission) == -1) {
                ActivityCompat.requestPermissions(activity, new String[]{browserActivity.cameraPermission}, browserActivity.audioRequestCode);
            } else if (ContextCompat.checkSelfPermission(activity, browserActivity.recordAudioPermission) == -1) {
                ActivityCompat.requestPermissions(activity, new String[]{browserActivity.recordAudioPermission}, browserActivity.storageRequestCode);
            } else {
                request.grant(request.getResources());
            }
        } else if (Objects.equals(request.getResources()[0], "android.webkit.resource.AUDIO_CAPTURE")) {
            // Audio-only requests need just the microphone permission; 0 means it is already held,
            // so no prompt is shown.
            if (ContextCompat.checkSelfPermission(activity, browserActivity.recordAudioPermission) == 0) {
                request.grant(request.getResources());
            } else {
                // Kept for the same reason as in the video branch, before the prompt goes up.
                browserActivity.permissionRequest = request;
                ActivityCompat.requestPermissions(activity, new String[]{browserActivity.recordAudioPermission}, browserActivity.storageRequestCode);
            }
        } else if (isAppOrigin(request.getOrigin())) {
            try {
                request.grant(request.getResources());
            } catch (RuntimeException e) {
                Log.d(browserActivity.debugTag, "Granting permissions failed", e);
            }
        } else {
            // Requests from every other origin are refused outright.
            request.deny();
        }
    }

    /**
     * A null origin counts as foreign; only the host is compared, so scheme and port play no part.
     */
    private boolean isAppOrigin(Uri origin) {
        return origin != null && Objects.equals(origin.getHost(), browserActivity.whatsapWebHost);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent intent = fileChooserParams.createIntent();
        // The callback is saved before the chooser starts so the picked files can be passed back
        // to the page; returning true tells the WebView that the callback will be invoked.
        browserActivity.filePathCallback = filePathCallback;
		browserActivity.startActivityForResult(intent, browserActivity.cameraRequestCode);
        return true;
    }
}
