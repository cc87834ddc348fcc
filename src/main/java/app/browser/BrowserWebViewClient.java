/*
 * Drives the page after each load: when content becomes visible it injects a bundled script and,
 * for a saved session, restores that session in the page; when loading finishes it calls a layout
 * routine chosen by whether a session is shown. Navigation to the app's host stays inside the
 * WebView, while other links go to outside apps. Session and theme state come from BrowserActivity
 * and its preferences, and the page functions are called by name, so they must exist in the page
 * when these calls run.
 */
package app.browser;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;

import y3.SesionEntity;
import preferences.PreferenceHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class BrowserWebViewClient extends WebViewClient {
	public final BrowserActivity browserActivity;

	public BrowserWebViewClient(BrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	@Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        view.scrollTo(0, 0);
        BrowserActivity browserActivity = this.browserActivity;
        try {
            InputStream stream = browserActivity.getAssets().open("ws.js");
            // The whole asset is read into one buffer sized by available(); flag 2 (NO_WRAP) keeps
            // the Base64 text on one line so it stays a valid JavaScript string literal, and the
            // page decodes it with atob and appends it to head as a script element.
            byte[] script = new byte[stream.available()];
            stream.read(script);
            stream.close();
            browserActivity.getWebView().loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('" + Base64.encodeToString(script, 2) + "');parent.appendChild(script)})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BrowserActivity browserActivity2 = this.browserActivity;
        SesionEntity sesionEntity = browserActivity2.sesion;
        if (sesionEntity != null) {
            // A restore runs only when the session's id (its saved status) is above
            // 0.
            if (sesionEntity.id > 0) {
                // Restore the stored session in the page, passing the dark theme flag along.
                SesionEntity sesionEntity2 = browserActivity2.sesion;
                // The stored localStorage is Base64 text; its decoded UTF-8 content is placed in
                // the JavaScript unquoted, so it has to be a valid JavaScript expression such as
                // an object literal.
                byte[] storageBytes = Base64.decode(sesionEntity2.localStorage != null ? sesionEntity2.localStorage : "", Base64.DEFAULT);
                String session = new String(storageBytes, StandardCharsets.UTF_8);
                boolean darkTheme = PreferenceHelper.getBoolean(browserActivity2, "DARK_THEME", false);
                // The page receives 'YES' when the DARK_THEME preference is on and an empty string
                // otherwise.
                String theme = "";
                if (darkTheme) {
                    theme = "YES";
                }
                browserActivity2.getWebView().loadUrl("javascript:(function(){var sessionBASE64 = " + session + ";iniciarSesion(sessionBASE64, '" + theme + "');})()");
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Same session test as above: a session with id above 0 gets responsiveSesion, and every
        // other case, including no session at all, gets responsiveQRScan; the early return keeps
        // the two calls apart.
        SesionEntity sesionEntity = this.browserActivity.sesion;
        if (sesionEntity != null) {
            if (sesionEntity.id > 0) {
                this.browserActivity.getWebView().loadUrl("javascript:(function(){responsiveSesion();})()");
                return;
            }
        }
        this.browserActivity.getWebView().loadUrl("javascript:(function(){responsiveQRScan();})()");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Arrays.copyOf only builds the two-element argument array, giving text such as "Error: -2
        // - " followed by the description; errors are logged and nothing else.
        String message = String.format("Error: %s - %s", Arrays.copyOf(new Object[]{Integer.valueOf(error.getErrorCode()), error.getDescription()}, 2));
        Log.d(this.browserActivity.debugTag, message);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        Log.d(browserActivity.debugTag, "Unhandled key event: " + event);
    }

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Returning true stops the WebView loading the URL itself. The exact start URL is loaded
		// again through BrowserActivity, links on the app's host fall back to the default so the
		// WebView loads them, and any other link opens in an outside app through an ACTION_VIEW
		// intent.
		boolean override = true;

		Uri url = request.getUrl();
		Log.d(browserActivity.debugTag, url.toString());
		if (Objects.equals(url.toString(), browserActivity.whatsapWebStartUrl)) {
			browserActivity.loadStartUrl();
		} else if (Objects.equals(url.getHost(), browserActivity.whatsapWebHost)) {
            override = super.shouldOverrideUrlLoading(view, request);
        } else {
			Intent intent = new Intent("android.intent.action.VIEW", url);
			browserActivity.startActivity(intent);
		}
		return override;
	}
}
