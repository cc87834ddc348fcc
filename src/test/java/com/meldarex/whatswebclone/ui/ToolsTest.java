/*
 * Robolectric tests for the home screen's other cards: direct message, statuses, saved
 * conversations and the auto-responder card. tap builds a fresh home activity on each call, clicks
 * one card and returns either the bottom sheet tagged MY_BOTTOM_SHEET or the fragment now in the
 * navigation host. Tests that list files write them under the external storage directory before
 * tapping, so the screen finds them when it opens. The database is closed after every test.
 */
package com.meldarex.whatswebclone.ui;

import static com.meldarex.whatswebclone.TestSupport.idleUntil;
import static com.meldarex.whatswebclone.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.ChatBottomSheetDialog;
import app.dialog2.SendMessageDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.WhatsWebCloneApp;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity2;
import com.meldarex.whatswebclone.ui.view.fragment.ChatGuardadoFragment;
import com.meldarex.whatswebclone.ui.view.fragment.StateFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import preferences.PreferenceHelper;

/** Direct message, statuses and saved conversations, reached from the home cards. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Home activity built by the latest tap call, kept so tests can read its started intents and
     * its fragment manager.
     */
    private MainActivity2 home;

    @After
    public void closeDatabase() {
        WhatsWebCloneApp.getDatabase().close();
    }

    /**
     * Builds a new home screen on every call, replacing home, then settles so any sheet or
     * navigation transaction has run. A shown sheet is preferred, and otherwise the fragment in
     * the navigation host is returned.
     */
    private Fragment tap(int card) {
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_HISTORICO", true);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "VERSION", "v2.0.3");
        home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        home.findViewById(card).performClick();
        settle();
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET");
        return sheet != null ? sheet : home.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
    }

    /**
     * Creates the folder under external storage if needed and returns it, so tests can drop files
     * into it.
     */
    private static File folder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        folder.mkdirs();
        return folder;
    }

    @Test
    public void directMessageOpensWhatsAppWithTheNumberAndText() {
        SendMessageDialog dialog = (SendMessageDialog) tap(R.id.crvMensajeDirecto);
        dialog.countryPicker.setCountryForPhoneCode(505);
        ((EditText) dialog.getView().findViewById(R.id.edtNumero)).setText("88887777");
        ((EditText) dialog.getView().findViewById(R.id.edtMensaje)).setText("hola qué tal");
        dialog.getView().findViewById(R.id.btnEnviar).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Country code 505 is prefixed to the number, and the message is percent-encoded: spaces
        // become %20 and é becomes its UTF-8 bytes %C3%A9.
        assertEquals("https://wa.me/50588887777?text=hola%20qu%C3%A9%20tal", open.getDataString());
        settle();
        // Sending also dismisses the sheet.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET"));

        SendMessageDialog again = (SendMessageDialog) tap(R.id.crvMensajeDirecto);
        // A second sheet is closed with the close icon and is gone after settling.
        again.getView().findViewById(R.id.imvClose).performClick();
        settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET"));
    }

    @Test
    public void statusesShowTheStatusFilesInThreeColumns() throws Exception {
        File statuses = folder("WhatsApp/Media/.Statuses");
        File photo = new File(statuses, "a1.jpg");
        Files.write(photo.toPath(), new byte[] {1});
        Files.write(new File(statuses, "a2.mp4").toPath(), new byte[] {1});
        // Of the four entries, only the jpg and the mp4 are listed; the .nomedia file and the
        // folder are left out.
        Files.write(new File(statuses, "media.nomedia").toPath(), new byte[] {1});
        new File(statuses, "carpeta").mkdir();
        StateFragment screen = (StateFragment) tap(R.id.crvEstado);
        assertEquals(3, ((GridLayoutManager) screen.binding.rcvState.getLayoutManager()).getSpanCount());
        assertEquals(2, screen.stateAdapter.states.size());
        assertTrue(screen.stateAdapter.states.contains(Uri.fromFile(photo)));
    }

    @Test
    public void withoutAStatusFolderTheGridIsEmpty() {
        // No status folder was created, so the adapter has no items.
        StateFragment screen = (StateFragment) tap(R.id.crvEstado);
        assertEquals(0, screen.stateAdapter.getItemCount());
    }

    @Test
    public void savedConversationsListTheArchivesAndOpenOneInASheet() throws Exception {
        File chats = folder("WSPTools/chat");
        File equipo = new File(chats, "Equipo #2.mht");
        Files.write(equipo.toPath(), "MIME-Version: 1.0".getBytes());
        // The subfolder is not listed; only the .mht file appears, shown without its extension.
        new File(chats, "viejos").mkdir();
        ChatGuardadoFragment screen = (ChatGuardadoFragment) tap(R.id.crvChatProbabilidad);
        assertEquals(View.GONE, screen.binding.txvEmpty.getVisibility());
        RecyclerView list = screen.binding.rcvChatGuardado;
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Equipo #2", ((TextView) row.findViewById(R.id.txvNombre)).getText().toString());

        // No ad is loaded: the sheet opens at once, on the file itself (its '#' is no URL fragment).
        row.performClick();
        settle();
        ChatBottomSheetDialog sheet = (ChatBottomSheetDialog) home.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET");
        assertEquals(Uri.fromFile(equipo).toString(), shadowOf(sheet.getWebView()).getLastLoadedUrl());
        // No ad was ever loaded, so the field is still null and the sheet opened straight away.
        assertNull(screen.interstitialAd);
        sheet.dismiss();
        settle();

        // With an ad loaded, the sheet opens once the ad is gone.
        screen.interstitialAd = new InterstitialAd();
        row.performClick();
        settle();
        // The click consumes the ad and clears the field, and the sheet still ends up shown.
        assertNull(screen.interstitialAd);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("MY_BOTTOM_SHEET") instanceof ChatBottomSheetDialog);
    }

    @Test
    public void withoutSavedConversationsTheEmptyStateShows() {
        ChatGuardadoFragment screen = (ChatGuardadoFragment) tap(R.id.crvChatProbabilidad);
        assertEquals(View.VISIBLE, screen.binding.txvEmpty.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.imvEmpty.getVisibility());
        assertEquals(View.GONE, screen.binding.rcvChatGuardado.getVisibility());
    }

    @Test
    public void theAutoResponderCardSaysItIsNotAvailable() {
        Fragment screen = tap(R.id.crvAutoresponder);
        // The card adds no sheet or new screen: the only fragment present is the one already in
        // the navigation host, and a toast is shown instead.
        assertEquals(List.of(screen), home.getSupportFragmentManager().getFragments());
        assertEquals("Esta función no está disponible", ShadowToast.getTextOfLatestToast());
    }
}
