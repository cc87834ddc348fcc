/*
 * Robolectric tests that drive the session grid, the browser screen and its page bridge against
 * the real app database, with no real page loaded. Each test builds activities through Robolectric
 * and calls the WebView client, chrome client or bridge callbacks by hand. It then checks what the
 * shadows recorded: the last loaded URL or evaluated script, started intents, dialogs, toasts and
 * stored rows. Rows are written off the main thread with offMain and awaited with idleUntil or
 * value, and the database is closed after every test.
 */
package com.meldarex.whatswebclone.ui;

import static com.meldarex.whatswebclone.TestSupport.idleUntil;
import static com.meldarex.whatswebclone.TestSupport.offMain;
import static com.meldarex.whatswebclone.TestSupport.settle;
import static com.meldarex.whatswebclone.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.ShowSheetCallback;
import app.dialog2.CreateSessionDialog;
import app.dialog2.ProgressDialog;

import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.WhatsWebCloneApp;
import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import preferences.PreferenceHelper;
import y3.SesionEntity;

/** WhatsApp Web sessions: the grid, the browser, the page bridge, save, delete and leave. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {
    /**
     * Application context shared by the preference writes, the browser intents and the asset read
     * in the ws.js test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test and closes the database handle that each test reaches through the
     * static getter.
     */
    @After
    public void closeDatabase() {
        WhatsWebCloneApp.getDatabase().close();
    }

    /**
     * Draws a 4x4 bitmap filled with one colour, compresses it to PNG and returns it as a data
     * URI. The save test compares a stored image against a fresh call, so it relies on each call
     * giving an identical string.
     */
    private static String picture() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF25D366);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Encodes the UTF-8 bytes of the text as Base64 on one line. The restore test checks stored
     * localStorage against this form, so base64("{}") is the value the sheet would store for the
     * page value {}.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Sets two preferences before the home screen is built, clicks the sessions card and asserts
     * that the click starts MainActivity. It then builds MainActivity from that same intent, so
     * whatever the card put in the intent reaches the grid screen.
     */
    private MainActivity sessionsScreen() {
        PreferenceHelper.putBoolean(context, "SHOW_HISTORICO", true);
        PreferenceHelper.putString(context, "VERSION", "v2.0.3");
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        home.findViewById(R.id.crvWSWeb).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Waits until the adapter holds more than position items and the holder at that position is
     * laid out, then returns it. Position 0 is the new-session tile, so the first saved session is
     * at position 1.
     */
    private static RecyclerView.ViewHolder tile(MainActivity screen, int position) {
        RecyclerView grid = screen.findViewById(R.id.rcvSesion);
        idleUntil(() -> grid.getAdapter().getItemCount() > position && grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position);
    }

    /**
     * A null session leaves SESION_EXTRA out of the intent. The tests show that the browser then
     * takes the new-session path (responsiveQRScan) rather than the restore path (iniciarSesion).
     */
    private BrowserActivity browser(SesionEntity sesion) {
        Intent intent = new Intent(context, BrowserActivity.class);
        if (sesion != null) {
            intent.putExtra("SESION_EXTRA", sesion);
        }
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /**
     * Minimal main-frame GET request with a gesture and no headers, so the URL is the only input
     * the overriding decision can depend on.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void gridShowsTheSavedSessionsLiveAfterTheNewSessionTile() {
        MainActivity screen = sessionsScreen();
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.rcvSesion)).getLayoutManager()).getSpanCount());
        assertEquals("Nueva sesión", ((TextView) tile(screen, 0).itemView.findViewById(R.id.txvTitulo)).getText().toString());

        // The row is inserted after the screen is already up, so the tile at position 1 can only
        // appear through the grid observing the table live.
        offMain(() -> WhatsWebCloneApp.getDatabase().sesionDao().insert(new SesionEntity(0, "Trabajo", base64("{}"), picture())));
        RecyclerView.ViewHolder saved = tile(screen, 1);
        assertEquals("Trabajo", ((TextView) saved.itemView.findViewById(R.id.txvTitulo)).getText().toString());
        // The data URI from picture() ends up as a bitmap drawable on the tile image.
        assertTrue(((ImageView) saved.itemView.findViewById(R.id.imvSesion)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void tilesOpenTheBrowserWithTheSessionOrWithoutOne() {
        // Stored before the grid is built, with an empty image string, so the tile still opens
        // even though it has no picture.
        offMain(() -> WhatsWebCloneApp.getDatabase().sesionDao().insert(new SesionEntity(0, "Trabajo", base64("{}"), "")));
        MainActivity screen = sessionsScreen();
        tile(screen, 1).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Trabajo", open.<SesionEntity>getParcelableExtra("SESION_EXTRA").title);

        tile(screen, 0).itemView.performClick();
        // The new-session tile starts the browser with no SESION_EXTRA at all.
        assertNull(shadowOf(screen).getNextStartedActivity().getParcelableExtra("SESION_EXTRA"));
    }

    @Test
    public void browserSetsUpTheWebViewAndLoadsWhatsAppWeb() {
        BrowserActivity browser = browser(null);
        WebView webView = browser.getWebView();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // The user agent is checked for a Windows desktop token, which the page receives instead
        // of the default mobile one.
        assertTrue(webView.getSettings().getUserAgentString().contains("Windows NT 10.0"));
        assertEquals(browser.whatsapWebStartUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof BrowserActivity.ProgressController);
    }

    @Test
    public void eachPageGetsWsJsAndANewSessionGetsTheQrScan() throws Exception {
        BrowserActivity browser = browser(null);
        WebView webView = browser.getWebView();
        // Committing the start page injects the ws.js asset into it.
        shadowOf(webView).getWebViewClient().onPageCommitVisible(webView, browser.whatsapWebStartUrl);
        byte[] script;
        try (InputStream in = context.getAssets().open("ws.js")) {
            script = in.readAllBytes();
        }
        // The injected URL carries the asset bytes in Base64, which the page decodes itself with
        // window.atob.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.atob('" + Base64.encodeToString(script, 2) + "')"));
        // For a session with no stored data, page load finishing runs the QR-scan layout script.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, browser.whatsapWebStartUrl);
        assertEquals("javascript:(function(){responsiveQRScan();})()", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void savedSessionIsRestoredWithTheThemeOfThePreference() {
        // With DARK_THEME true, the restore call gets 'YES' as its second argument. The save test
        // runs without that preference and gets ''.
        PreferenceHelper.putBoolean(context, "DARK_THEME", true);
        BrowserActivity browser = browser(new SesionEntity(5, "Trabajo", base64("{\"k\":\"v\"}"), ""));
        WebView webView = browser.getWebView();
        shadowOf(webView).getWebViewClient().onPageCommitVisible(webView, browser.whatsapWebStartUrl);
        // The stored Base64 is decoded and inlined as a script literal: base64("{\"k\":\"v\"}")
        // becomes {"k":"v"} assigned to sessionBASE64.
        assertEquals("javascript:(function(){var sessionBASE64 = {\"k\":\"v\"};iniciarSesion(sessionBASE64, 'YES');})()",
                shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, browser.whatsapWebStartUrl);
        assertEquals("javascript:(function(){responsiveSesion();})()", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksToOtherSitesOpenOutsideAndTheStartUrlStaysInside() {
        BrowserActivity browser = browser(null);
        WebView webView = browser.getWebView();
        // A link to another host returns true and is handed to an ACTION_VIEW intent carrying the
        // same URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://example.org/a")));
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a", view.getDataString());

        // Other web.whatsapp.com paths return false, so the WebView loads them itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://web.whatsapp.com/x")));
        // The start URL is also consumed (true), yet the assertNull below shows that neither of
        // these two requests started an activity.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(browser.whatsapWebStartUrl)));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void pageBridgeDrivesTheScreen() {
        BrowserActivity browser = browser(null);
        // Every call below is made directly on the bridge object exactly as page script would make
        // it, and each one is checked against a field or view of the activity.
        BrowserActivity.ProgressController page = (BrowserActivity.ProgressController) shadowOf(browser.getWebView()).getJavascriptInterface("Android");
        page.setIntoChat(true);
        assertTrue(browser.into_chat);
        page.toggleDark(true);
        assertTrue(PreferenceHelper.getBoolean(context, "DARK_THEME", false));
        page.enableKeyboard(false);
        assertFalse(browser.getWebView().isFocusable());
        page.updateLabelStatus("Escanea el código");
        assertEquals("Escanea el código", browser.txvMessageLoading.getText().toString());
        page.toggleLoading(false);
        assertEquals(View.GONE, browser.cnlLoading.getVisibility());
        page.showSaveSesion();
        assertEquals(View.VISIBLE, browser.btnGuardar.getVisibility());
        page.reload();
        assertEquals(1, shadowOf(browser.getWebView()).getReloadInvocations());

        // The first argument is the title and the second the message; the dialog is kept in
        // page.progressDialog, so the test can check it after hideProgress.
        page.showProgress("Guardando", "Ana");
        ProgressDialog progress = page.progressDialog;
        assertTrue(progress.isShowing());
        assertEquals("Ana", progress.messageText.getText().toString());
        page.hideProgress();
        assertFalse(progress.isShowing());

        String[] archive = new String[1];
        // Swaps in a WebView subclass that only records the archive file name, so no file is
        // written.
        browser.webView = new WebView(browser) {
            @Override
            public void saveWebArchive(String filename) {
                archive[0] = filename;
            }
        };
        // The progress dialog is reopened here so the test can show that the download closes it.
        page.showProgress("Guardando", "Ana/Luis");
        // The name "Ana/Luis's" loses its slash and apostrophe and gains .mht, giving AnaLuiss.mht
        // under the WSPTools/chat folder. The dialog is then hidden and a toast tells the user the
        // download is ready to open.
        page.dowloadConversation("Ana/Luis's");
        assertTrue(archive[0].endsWith("/WSPTools/chat/AnaLuiss.mht"));
        assertFalse(page.progressDialog.isShowing());
        assertEquals(context.getString(R.string.msgDownloadOpen), ShadowToast.getTextOfLatestToast());
    }

    /** Types the description into the open save sheet (which shows the page's picture), presses "Crear" and returns the stored row. */
    private static SesionEntity saveThroughTheSheet(BrowserActivity browser, String description) {
        // The sheet's own image check is how the test proves setImageSesion reached it. After the
        // click, the wait for the tag to disappear shows the sheet dismissed itself once the row
        // was stored. Neither caller stores any other row, so row 0 is the new one.
        CreateSessionDialog sheet = (CreateSessionDialog) browser.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET");
        assertTrue(sheet.profileImage.getDrawable() instanceof BitmapDrawable);
        ((EditText) sheet.getView().findViewById(R.id.edtDescripcion)).setText(description);
        sheet.getView().findViewById(R.id.btnCrearSesion).performClick();
        idleUntil(() -> browser.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET") == null);
        return value(WhatsWebCloneApp.getDatabase().sesionDao().observeSessions()).get(0);
    }

    @Test
    public void aSavedSessionAppearsInTheGridAndIsRestoredAsSaved() {
        BrowserActivity browser = browser(null);
        BrowserActivity.ProgressController page = (BrowserActivity.ProgressController) shadowOf(browser.getWebView()).getJavascriptInterface("Android");
        page.setImageSesion(picture());
        page.showSaveSesion();
        // Pressing save evaluates guardarSesion() and hands its result to a ShowSheetCallback
        // instead of loading a URL.
        browser.btnGuardar.performClick();
        assertEquals("javascript:(function(){return guardarSesion();})()", shadowOf(browser.getWebView()).getLastEvaluatedJavascript());
        ValueCallback<String> page2app = shadowOf(browser.getWebView()).getLastEvaluatedJavascriptCallback();
        assertTrue(page2app instanceof ShowSheetCallback);
        // evaluateJavascript delivers a string result JSON-quoted, so the payload is a quoted
        // string with escaped inner quotes.
        String payload = "\"{\\\"WABrowserId\\\":\\\"x1\\\"}\"";
        page2app.onReceiveValue(payload);
        // Receiving the value shows the sheet through a fragment transaction, which settle lets
        // run.
        settle();

        SesionEntity saved = saveThroughTheSheet(browser, "Trabajo");
        assertEquals("Trabajo", saved.title);
        assertEquals(picture(), saved.imagen);
        // A fresh grid screen lists the saved session at position 1, right after the new-session
        // tile.
        MainActivity screen = sessionsScreen();
        assertEquals("Trabajo", ((TextView) tile(screen, 1).itemView.findViewById(R.id.txvTitulo)).getText().toString());

        BrowserActivity again = browser(saved);
        shadowOf(again.getWebView()).getWebViewClient().onPageCommitVisible(again.getWebView(), again.whatsapWebStartUrl);
        // The raw callback value comes back unchanged, quotes included, so the sheet stores the
        // Base64 of exactly what the page returned. The argument is '' because DARK_THEME was
        // never set in this test.
        assertEquals("javascript:(function(){var sessionBASE64 = " + payload + ";iniciarSesion(sessionBASE64, '');})()",
                shadowOf(again.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theSaveSheetStillSavesAfterTheScreenIsRecreated() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, new Intent(context, BrowserActivity.class)).setup();
        ((BrowserActivity.ProgressController) shadowOf(controller.get().getWebView()).getJavascriptInterface("Android")).setImageSesion(picture());
        controller.get().btnGuardar.performClick();
        shadowOf(controller.get().getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{}\"");
        settle();
        // The activity is recreated after the sheet is shown, so the sheet the fragment manager
        // restores must still hold the page value and save it.
        BrowserActivity recreated = controller.recreate().get();
        settle();

        SesionEntity saved = saveThroughTheSheet(recreated, "Casa");
        assertEquals("Casa", saved.title);
        // The stored localStorage is the Base64 of the raw callback value "\"{}\"", quotes
        // included, which shows that value survived recreation.
        assertEquals(base64("\"{}\""), saved.localStorage);
    }

    @Test
    public void longPressDeletesASessionAfterConfirming() {
        offMain(() -> WhatsWebCloneApp.getDatabase().sesionDao().insert(new SesionEntity(0, "Trabajo", base64("{}"), "")));
        MainActivity screen = sessionsScreen();
        // A long press asks for confirmation first; nothing is deleted until the positive button
        // is pressed.
        tile(screen, 1).itemView.performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView grid = screen.findViewById(R.id.rcvSesion);
        // The grid drops back to a single item, the new-session tile, and the table is left empty.
        idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(value(WhatsWebCloneApp.getDatabase().sesionDao().observeSessions()).isEmpty());
    }

    @Test
    public void closeAndBackLeaveWhatsAppWebButBackInAChatClosesTheChat() {
        BrowserActivity browser = browser(null);
        browser.closeButton.performClick();
        // The close button runs cerrarSesion() and waits for its result.
        assertEquals("javascript:(function(){cerrarSesion();})()", shadowOf(browser.getWebView()).getLastEvaluatedJavascript());
        // Only a result of "true" is fed here, and it finishes the activity.
        shadowOf(browser.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(browser.isFinishing());

        BrowserActivity inChat = browser(null);
        inChat.into_chat = true;
        // While a chat is open, back runs closeSala() through loadUrl and keeps the screen open.
        inChat.onBackPressed();
        assertEquals("javascript:(function(){closeSala();})()", shadowOf(inChat.getWebView()).getLastLoadedUrl());
        assertFalse(inChat.isFinishing());
        inChat.into_chat = false;
        inChat.onBackPressed();
        // Outside a chat, back takes the same evaluated-script route as the close button, and
        // "true" finishes the screen.
        shadowOf(inChat.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(inChat.isFinishing());
    }

    /**
     * Fake permission request for one resource that records the answer. granted stays null until
     * grant or deny is called, so null means the request is still waiting.
     */
    private static final class Request extends PermissionRequest {
        final String[] resources;
        Boolean granted;

        Request(String resource) {
            resources = new String[] {resource};
        }

        public Uri getOrigin() { return Uri.parse("https://web.whatsapp.com"); }
        public String[] getResources() { return resources; }
        public void grant(String[] resources) { granted = true; }
        public void deny() { granted = false; }
    }

    @Test
    public void cameraAndMicrophoneAreGrantedOrAskedForAndAnsweredWithTheUsersChoice() {
        BrowserActivity refusing = browser(null);
        Request audio = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        shadowOf(refusing.getWebView()).getWebChromeClient().onPermissionRequest(audio);
        // The result for code 202 is delivered without checking what the activity asked for, and a
        // denial with code 202 answers the waiting audio request with deny.
        refusing.onRequestPermissionsResult(202, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Boolean.FALSE, audio.granted);

        BrowserActivity browser = browser(null);
        WebChromeClient chrome = shadowOf(browser.getWebView()).getWebChromeClient();
        Request video = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(video);
        // Without held permissions, the camera request gets no answer yet; the activity asks for
        // two permissions under code 203.
        assertNull(video.granted);
        ShadowActivity.PermissionsRequest asked = shadowOf(browser).getLastRequestedPermission();
        assertEquals(203, asked.requestCode);
        assertEquals(2, asked.requestedPermissions.length);
        // The shadow application now holds both permissions, so checks made after this point see
        // them as granted. The later camera request relies on that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        browser.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(video.granted);

        Request again = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(again);
        // With the permissions already held, a new camera request is granted at once with no new
        // prompt.
        assertTrue(again.granted);
        Request other = new Request("android.webkit.resource.MIDI_SYSEX");
        chrome.onPermissionRequest(other);
        // A resource other than camera or microphone is granted directly.
        assertTrue(other.granted);
    }

    @Test
    public void aPickedFileReachesThePage() {
        BrowserActivity browser = browser(null);
        Uri[][] received = new Uri[1][];
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        // The chooser intent from the params is started for a result, and the picked data URI
        // comes back as a one-element array.
        shadowOf(browser.getWebView()).getWebChromeClient().onShowFileChooser(browser.getWebView(), uris -> received[0] = uris,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[] {"*/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return chooser; }
                });
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        // Code 200 is the request code that the chooser result is matched against.
        assertEquals(200, started.requestCode);
        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
        assertNotNull(received[0]);
        assertEquals(Uri.parse("content://docs/1"), received[0][0]);
    }
}
