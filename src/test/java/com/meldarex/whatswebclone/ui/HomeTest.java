/*
 * Launches the app through SplashActivity into MainActivity2 under Robolectric and checks the home
 * screen, the version-history bottom sheet, the daily rating prompt and the share button of
 * MainActivity. The preferences SHOW_HISTORICO, VERSION, DATE_INSTALL and SHOW_VALORACION decide
 * what appears, so tests seed them before startHome. The launch counter y_2.launchedFlows and the
 * static flag z6.g_2.playStoreInstalled live across tests, so tearDown resets both and closes the
 * database.
 */
package com.meldarex.whatswebclone.ui;

import static com.meldarex.whatswebclone.TestSupport.idleUntil;
import static com.meldarex.whatswebclone.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.y_2;

import app.dialog2.ChatBottomSheetDialog;
import app.dialog2.DialogBottomSheetCallback;
import app.dialog2.ReviewPromptDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.WhatsWebCloneApp;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity2;
import com.meldarex.whatswebclone.ui.view.activity.SplashActivity;
import com.meldarex.whatswebclone.ui.view.fragment.MainFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import preferences.PreferenceHelper;

/** The home screen, the version history, the daily rating prompt, rating and sharing. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Today's date in the dd/MM/yyyy form that DATE_INSTALL is stored and compared in.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

    @After
    public void tearDown() {
        // Both are static; launchedFlows is only ever incremented, so without the reset a later
        // test would count earlier launches.
        z6.g_2.playStoreInstalled = false;
        y_2.launchedFlows = 0;
        WhatsWebCloneApp.getDatabase().close();
    }

    /**
     * Follows the real launch path: the splash must forward to MainActivity2 and finish, and home
     * is built from that same intent. settle lets queued work such as the sheet or the prompt run
     * before callers look.
     */
    private MainActivity2 startHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        settle();
        return home;
    }

    /**
     * Makes the app treat the user as having seen the v2.0.3 history. dateInstall decides the
     * rating prompt: today suppresses it, while an older date such as 01/01/2020 shows it.
     */
    private void returningUser(String dateInstall) {
        PreferenceHelper.putBoolean(context, "SHOW_HISTORICO", true);
        PreferenceHelper.putString(context, "VERSION", "v2.0.3");
        PreferenceHelper.putString(context, "DATE_INSTALL", dateInstall);
    }

    /**
     * Found by fragment tag, so null while the version-history sheet is not shown.
     */
    private ChatBottomSheetDialog sheet(MainActivity2 home) {
        return (ChatBottomSheetDialog) home.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET");
    }

    @Test
    public void launchShowsTheHomeScreen() {
        // With today's date and the history seen, home shows no sheet, the notification channel
        // exists and MainFragment is hosted.
        returningUser(today);
        MainActivity2 home = startHome();
        assertEquals("v2.0.3 © Meldarex", ((TextView) home.findViewById(R.id.txvVersion)).getText().toString());
        assertEquals("hecho en Nicaragua", ((TextView) home.findViewById(R.id.txvSubTitle)).getText().toString());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("ImportantChannel"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.navHostFragment) instanceof MainFragment);
        assertNotNull(home.findViewById(R.id.crvWSWeb));
        assertNull(sheet(home));
    }

    @Test
    public void firstRunOpensTheVersionHistoryAndTheLabelOpensItAgain() {
        // With no preferences stored, the first launch shows the sheet loading version.html and
        // records the version and today as the install date.
        MainActivity2 home = startHome();
        ChatBottomSheetDialog first = sheet(home);
        assertEquals("file:///android_asset/version.html", shadowOf(first.getWebView()).getLastLoadedUrl());
        assertTrue(PreferenceHelper.getBoolean(context, "SHOW_HISTORICO", false));
        assertEquals("v2.0.3", PreferenceHelper.getString(context, "VERSION", null));
        assertEquals(today, PreferenceHelper.getString(context, "DATE_INSTALL", null));

        first.dismiss();
        settle();
        home.findViewById(R.id.txvVersion).performClick();
        idleUntil(() -> sheet(home) != null && sheet(home) != first);
        assertEquals("android_asset/version.html", sheet(home).path);
    }

    @Test
    public void versionSheetOpensExpandedSnapsBackFromADragAndIsDismissedWhenHidden() {
        MainActivity2 home = startHome();
        ChatBottomSheetDialog sheet = sheet(home);
        FrameLayout bottomSheet = sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Calling the callback directly with STATE_DRAGGING forces the behavior back to expanded,
        // even from collapsed.
        new DialogBottomSheetCallback(sheet, behavior).onStateChanged(bottomSheet, BottomSheetBehavior.STATE_DRAGGING);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        // Hiding the sheet dismisses it, so the tag lookup comes back null.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        idleUntil(() -> sheet(home) == null);
    }

    @Test
    public void ratingPromptComesOncePerNewDayUntilRated() {
        // An install date of 01/01/2020 shows the prompt and rewrites DATE_INSTALL to today.
        returningUser("01/01/2020");
        startHome();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ReviewPromptDialog && prompt.isShowing());
        assertEquals(today, PreferenceHelper.getString(context, "DATE_INSTALL", null));
        prompt.dismiss();

        startHome();
        // getLatestDialog still returns the dismissed prompt when no new dialog appeared, hence
        // isShowing rather than a null check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An old date again, but with SHOW_VALORACION true the prompt stays away.
        PreferenceHelper.putString(context, "DATE_INSTALL", "01/01/2020");
        PreferenceHelper.putBoolean(context, "SHOW_VALORACION", true);
        startHome();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * An old install date makes the launch show the prompt; the cast fails if another dialog came
     * last.
     */
    private ReviewPromptDialog prompt() {
        returningUser("01/01/2020");
        startHome();
        return (ReviewPromptDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateWithoutThePlayStoreClosesThePromptAndAsksAgainLater() {
        ReviewPromptDialog prompt = prompt();
        // Without the flag the prompt closes, no review flow is launched and SHOW_VALORACION stays
        // false, so the prompt can return another day.
        prompt.findViewById(R.id.btnValorarAhora).performClick();
        settle();
        assertFalse(prompt.isShowing());
        assertEquals(0, y_2.launchedFlows);
        assertFalse(PreferenceHelper.getBoolean(context, "SHOW_VALORACION", false));
    }

    @Test
    public void rateWithThePlayStoreLaunchesTheReviewFlowAndStopsThePrompt() {
        // Set before launch; after the rate tap, the wait lets queued work reach launchReviewFlow
        // exactly once, and SHOW_VALORACION is then stored as true.
        z6.g_2.playStoreInstalled = true;
        ReviewPromptDialog prompt = prompt();
        prompt.findViewById(R.id.btnValorarAhora).performClick();
        idleUntil(() -> y_2.launchedFlows == 1);
        assertFalse(prompt.isShowing());
        assertTrue(PreferenceHelper.getBoolean(context, "SHOW_VALORACION", false));
    }

    @Test
    public void laterOnlyClosesThePrompt() {
        ReviewPromptDialog prompt = prompt();
        // The later button only dismisses: no flow is launched.
        prompt.findViewById(R.id.btnMasTarde).performClick();
        settle();
        assertFalse(prompt.isShowing());
        assertEquals(0, y_2.launchedFlows);
    }

    @Test
    public void shareSendsThePlayLinkAsText() {
        // The share button lives in MainActivity, not MainActivity2. It sends ACTION_SEND as
        // text/plain with the Play listing link in EXTRA_TEXT.
        MainActivity sessions = Robolectric.buildActivity(MainActivity.class).setup().get();
        sessions.findViewById(R.id.btnCompartir).performClick();
        Intent share = shadowOf(sessions).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }
}
