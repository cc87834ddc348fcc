/*
 * Hosts a WebView on the web chat page and links it to native screens in both directions. onCreate
 * finds the views and sets the buttons, reads an optional session from the launching intent,
 * configures the WebView, registers ProgressController for page script and loads the start URL
 * once. The page calls back into ProgressController, which either stores flags on the activity or
 * posts view work to the main thread. Those flags, mainly into_chat, decide what Back does. Back
 * outside a chat, the close handler and onDestroy run closeSession. A stored file-chooser callback
 * and a stored permission request are answered in the result callbacks.
 */
package com.meldarex.whatswebclone.ui.view.activity;

import preferences.PreferenceHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.browser.ArchiveSaveTask;
import app.browser.BrowserChromeClient;
import app.browser.BrowserWebViewClient;
import app.browser.ClickDispatcher;
import app.browser.ClickHandler;
import app.browser.FinishOnResultCallback;
import app.browser.InstallationTask;

import com.meldarex.whatswebclone.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.dialog2.ProgressDialog;

import y3.SesionEntity;

import handlers.ReloadRunnable;
import handlers.ShowSaveSessionRunnable;
import handlers.UpdateLabelRunnable;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Locale;

public final class BrowserActivity extends AppCompatActivity {
    public static final int unusedCount = 0;
    public ConstraintLayout cnlLoading; public WebView webView; public TextView txvMessageLoading;
    public FloatingActionButton closeButton, btnGuardar;
    public SesionEntity sesion;
    public final String tag;
    /**
     * into_chat is set by the page through setIntoChat and chooses, on Back, between closing the
     * session and asking the page to leave the chat; is_start_url_loaded stops loadStartUrl from
     * loading twice.
     */
    public boolean into_chat, is_start_url_loaded;
    /**
     * Base64 image text that the page hands over through setImageSesion; it starts as an empty
     * string, not null.
     */
    public String image_sesion;
    /**
     * Pending answer for a page's file chooser; onActivityResult gives it one value and then
     * clears it, so it is non-null only while a pick is outstanding.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Pending page request for camera or microphone; onRequestPermissionsResult grants or denies
     * it and then clears it.
     */
    public PermissionRequest permissionRequest;
    /**
     * Desktop browser user agent, applied in onCreate and again in loadStartUrl before the first
     * load.
     */
    public final String userAgent;
    public final String cameraPermission;
    /**
     * Request codes 200 to 203 are set in the constructor; in this class only cameraRequestCode is
     * compared against a result.
     */
    public final int cameraRequestCode;
    public final String recordAudioPermission;
    public final int audioRequestCode;
    public final int storageRequestCode;
    public final int locationRequestCode;
    /**
     * Camera and microphone permission names, in that order.
     */
    public final String[] permissions;
    public final String debugTag;
    public final String whatsapWebUrl;
    public final String whatsapWebHost;
    /**
     * Built in the constructor from a fixed prefix plus the device language code.
     */
    public final String whatsapWebStartUrl;

    /** Bridge exposed to the page's JavaScript under the name "Android". */
    public static final class ProgressController {
        /**
         * hideProgress dismisses whatever dialog is held here and does nothing while it is null.
         */
        public ProgressDialog progressDialog;
        /**
         * Owning activity whose fields and main thread the bridge methods use.
         */
        public final BrowserActivity activity;

        public ProgressController(BrowserActivity activity) { this.activity = activity; }

        /**
         * Stores the page's text on the activity as it is, without touching any view.
         */
        @JavascriptInterface
        public final void setImageSesion(final String image_base64) {
            activity.image_sesion = image_base64;
        }
        /**
         * The page reports whether it is inside a chat; onBackPressed reads this flag.
         */
        @JavascriptInterface
        public final void setIntoChat(final boolean into_chat) {
            activity.into_chat = into_chat;
        }
        /**
         * Forwards page messages to logcat under the javascriptlog tag.
         */
        @JavascriptInterface public final void log(String message) {
            Log.d("javascriptlog", message);
        }
        /**
         * Saves the page's theme choice under the DARK_THEME preference.
         */
        @JavascriptInterface public final void toggleDark(final boolean is_dark) {
            PreferenceHelper.putBoolean(activity, "DARK_THEME", is_dark);
        }
        @JavascriptInterface public final void dowloadConversation(final String conversation) {
            // Target folder is WSPTools/chat under the external storage root; mkdirs also creates
            // any missing parent folders.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WSPTools/chat");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The folder and the conversation text go to an ArchiveSaveTask that runs on the main
            // thread.
            activity.runOnUiThread(new ArchiveSaveTask(this, file, conversation));
        }
        /**
         * enableKeyboard and toggleLoading share InstallationTask and differ only in the last
         * argument: 0 here and 1 in toggleLoading.
         */
        @JavascriptInterface public final void enableKeyboard(final boolean enable) {
            activity.runOnUiThread(new InstallationTask(this, enable, 0));
        }
        /**
         * The status text is passed unchanged to UpdateLabelRunnable on the main thread.
         */
        @JavascriptInterface public final void updateLabelStatus(String status) {
            activity.runOnUiThread(new UpdateLabelRunnable(this, status));
        }
        @JavascriptInterface public final void toggleLoading(final boolean visible) {
            activity.runOnUiThread(new InstallationTask(this, visible, 1));
        }
        /**
         * Uses the two-string ArchiveSaveTask constructor, unlike dowloadConversation, which
         * passes a folder.
         */
        @JavascriptInterface public final void showProgress(String title, String message) {
            activity.runOnUiThread(new ArchiveSaveTask(this, title, message));
        }
        @JavascriptInterface public final void showSaveSesion() {
            activity.runOnUiThread(new ShowSaveSessionRunnable(this));
        }
        @JavascriptInterface
        public final void hideProgress() {
            Dialog dialog = progressDialog;
            if (dialog != null && dialog != null) {
                dialog.dismiss();
            }
        }
        /**
         * ReloadRunnable runs on the main thread, where WebView calls have to be made.
         */
        @JavascriptInterface public final void reload() {
            activity.runOnUiThread(new ReloadRunnable(this));
        }
    }

    /**
     * Order matters: the views are found before their listeners are set, JavaScript and the bridge
     * are enabled before any page loads, and loadStartUrl comes last so every setting applies to
     * the first load.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);
        View webviewView = findViewById(R.id.webview);
        webView = (WebView) webviewView;
        View loadingView = findViewById(R.id.cnlLoading);
        cnlLoading = (ConstraintLayout) loadingView;
        View messageView = findViewById(R.id.txvMessageLoading);
        txvMessageLoading = (TextView) messageView;
        View guardarView = findViewById(R.id.btnGuardar);
        btnGuardar = (FloatingActionButton) guardarView;
        View closeView = findViewById(R.id.btnClose);
        closeButton = (FloatingActionButton) closeView;
        FloatingActionButton floatingActionButton = btnGuardar;
        SesionEntity sesionEntity = null;
        floatingActionButton.setOnClickListener(new ClickHandler(this));
        FloatingActionButton floatingActionButton2 = closeButton;
        floatingActionButton2.setOnClickListener(new ClickDispatcher(this));
        // The session comes from the SESION_EXTRA parcelable when the intent has extras; otherwise
        // sesion stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sesionEntity = (SesionEntity) extras.getParcelable("SESION_EXTRA");
        }
        sesion = sesionEntity;
        getWebView().getSettings().setJavaScriptEnabled(true);
        // Page script can call only the methods marked @JavascriptInterface, and they run on a
        // WebView background thread, not the main thread.
        getWebView().addJavascriptInterface(new ProgressController(this), "Android");
        getWebView().getSettings().setAllowContentAccess(true);
        getWebView().getSettings().setAllowFileAccess(true);
        // File URLs may not read other file URLs or any other origin, while content and file
        // access for the WebView itself stay enabled.
        getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
        getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        getWebView().getSettings().setDomStorageEnabled(true);
        getWebView().getSettings().setDatabaseEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network instead of the HTTP cache.
        getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getWebView().getSettings().setLoadWithOverviewMode(true);
        getWebView().getSettings().setUseWideViewPort(true);
        getWebView().getSettings().setSupportZoom(true);
        getWebView().getSettings().setBuiltInZoomControls(true);
        getWebView().getSettings().setDisplayZoomControls(false);
        getWebView().getSettings().setSaveFormData(true);
        getWebView().getSettings().setLoadsImagesAutomatically(true);
        getWebView().getSettings().setBlockNetworkImage(false);
        getWebView().getSettings().setBlockNetworkLoads(false);
        getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getWebView().getSettings().setNeedInitialFocus(false);
        getWebView().getSettings().setGeolocationEnabled(true);
        getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getWebView().setWebChromeClient(new BrowserChromeClient(this, this));
        getWebView().setWebViewClient(new BrowserWebViewClient(this));
        getWebView().getSettings().setUserAgentString(userAgent);
        loadStartUrl();
    }

    /**
     * Runs before onCreate, so every final field, including the start URL, is fixed when the
     * instance is built; the language code is read only here, so a later locale change reaches
     * only a new instance.
     */
    public BrowserActivity() {
        this.tag = "BrowserActivity";
        this.image_sesion = ""; this.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36";
        this.cameraPermission = "android.permission.CAMERA";
        this.recordAudioPermission = "android.permission.RECORD_AUDIO";
        this.permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}; this.whatsapWebUrl = "https://www.whatsapp.com/"; this.whatsapWebHost = "web.whatsapp.com";
        // Example: when the default locale's language is "es", the URL ends in "/es"; everything
        // before it is constant.
        this.whatsapWebStartUrl = "https://web.whatsapp.com/\ud83c\udf10/" + Locale.getDefault().getLanguage();
        this.cameraRequestCode = 200; this.audioRequestCode = 201; this.storageRequestCode = 202; this.locationRequestCode = 203;
                debugTag = "BrowserActivityDebug";
    }

    /**
     * Returns the field as it is; it is null until onCreate has run.
     */
    public final WebView getWebView() {
        WebView webView = this.webView;
        return webView;
    }

    /**
     * Loads the start URL at most once per instance; the flag is set after the first loadUrl, so
     * later calls do nothing.
     */
    public final void loadStartUrl() {
        if (!is_start_url_loaded) {
            getWebView().getSettings().setUserAgentString(userAgent);
            getWebView().loadUrl(whatsapWebStartUrl);
            is_start_url_loaded = true;
        }
    }

    /**
     * Each destroy runs the page's close script through closeSession.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeSession();
    }

    /**
     * Outside a chat, Back closes the session. Inside a chat it calls the page's closeSala
     * function through a javascript: URL and stays on this screen, so the page has to keep
     * into_chat current.
     */
    @Override
    public void onBackPressed() {
        if (!into_chat) {
            closeSession();
        } else {
            getWebView().loadUrl("javascript:(function(){closeSala();})()");
        }
    }

    /** The close button: leaves WhatsApp Web and the screen. */
    public final void handleButtonClick() {
        closeSession();
    }

    /** The file chooser's pick goes back to the page that asked for it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for cameraRequestCode (200) with a waiting callback is handled here.
        if (requestCode == cameraRequestCode && filePathCallback != null) {
            // Example: a cancelled picker returns RESULT_CANCELED, so picked is null and null is
            // delivered, which tells the WebView the chooser closed with nothing chosen.
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
            // Cleared after one delivery, because a WebView file chooser callback takes exactly
            // one onReceiveValue.
            filePathCallback = null;
        }
    }

    /** The page's camera or microphone request gets the user's answer to the permission dialog. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers the stored page request whatever the requestCode is; results that arrive with no
        // request pending are ignored.
        if (permissionRequest != null) {
            // Starting from length > 0 makes an empty result array, as after an interrupted
            // dialog, count as a denial. Example: camera granted and microphone denied give
            // [GRANTED, DENIED], so granted ends false and the page is denied both.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // Grants every resource the page asked for, never a subset.
                permissionRequest.grant(permissionRequest.getResources());
            } else {
                permissionRequest.deny();
            }
            // Cleared so a later result cannot answer the same request a second time.
            permissionRequest = null;
        }
    }

    /**
     * Runs the page's cerrarSesion function and passes its result to a FinishOnResultCallback
     * built on this activity; evaluateJavascript delivers that result on the main thread.
     */
    public final void closeSession() {
        getWebView().evaluateJavascript("javascript:(function(){cerrarSesion();})()", new FinishOnResultCallback(this));
    }
}
