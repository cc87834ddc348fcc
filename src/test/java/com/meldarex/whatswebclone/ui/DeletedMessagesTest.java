/*
 * Drives the deleted-messages screen of MainActivity2 under Robolectric: the listener-permission
 * panel, the per-sender chat list, the monitoring switch, NotificationService's handling of posted
 * notifications and the dialog listing one sender's messages. Each test seeds its state first and
 * only then opens the screen, since the fragment reads that state as it appears. That state is the
 * secure setting that grants listener access, the preferences and the rows inserted into the app
 * database off the main thread. NotificationService.saveMessages is a static flag that the switch,
 * the service and the tests all touch, so tearDown resets it and closes the database.
 */
package com.meldarex.whatswebclone.ui;

import static com.meldarex.whatswebclone.TestSupport.idleUntil;
import static com.meldarex.whatswebclone.TestSupport.offMain;
import static com.meldarex.whatswebclone.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.graphics.Typeface;
import android.os.Process;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.DeletedMessageDialog;

import com.bitvale.switcher.SwitcherX;
import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.WhatsWebCloneApp;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity2;
import com.meldarex.whatswebclone.ui.view.fragment.MensajeEliminadoFragment;
import com.meldarex.whatswebclone.ui.view.services.NotificationService;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import preferences.PreferenceHelper;
import y3.ChatEntity;

/** Deleted messages: the permission panel, the chats, the switch, the capture service and one sender's messages. */
@RunWith(RobolectricTestRunner.class)
public class DeletedMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // saveMessages is static, so a value set in one test would otherwise carry into the next.
        NotificationService.saveMessages = false;
        WhatsWebCloneApp.getDatabase().close();
    }

    /**
     * Grants listener access the way the system records it: the enabled_notification_listeners
     * secure setting holds package/class names of enabled listeners. Tests that skip this call see
     * the permission panel instead of the chats.
     */
    private void grant() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
    }

    /**
     * Stores a returning user (history seen, version v2.0.3) so no version sheet covers the
     * screen, then taps the deleted-messages card. The one-slot array hands the activity back to
     * callers that need its shadow. The subtitle check confirms navigation finished before the
     * hosted fragment is cast.
     */
    private MensajeEliminadoFragment open(MainActivity2[] home) {
        PreferenceHelper.putBoolean(app, "SHOW_HISTORICO", true);
        PreferenceHelper.putString(app, "VERSION", "v2.0.3");
        home[0] = Robolectric.buildActivity(MainActivity2.class).setup().get();
        home[0].findViewById(R.id.crvMensajeEliminado).performClick();
        settle();
        assertEquals("Mensajes eliminados", ((TextView) home[0].findViewById(R.id.txvSubTitle)).getText().toString());
        return (MensajeEliminadoFragment) home[0].getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
    }

    private static void insert(String usuario, String mensaje, long fecha) {
        // fecha is epoch milliseconds and becomes the message date.
        offMain(() -> WhatsWebCloneApp.getDatabase().chatDao().insert(new ChatEntity(0, usuario, mensaje, new Date(fecha))));
    }

    /**
     * Blocks until an empty task submitted to the service's executor has run; tests use it as a
     * barrier before reading what the service stored.
     */
    private static void waitForService() throws Exception {
        NotificationService.executor.submit(() -> { }).get();
    }

    @Test
    public void withoutTheGrantThePermissionPanelOpensTheListenerSettings() {
        MainActivity2[] home = new MainActivity2[1];
        MensajeEliminadoFragment screen = open(home);
        // Without grant() the panel shows and the chats stay hidden; the button opens the system
        // listener settings, and no service has been started.
        assertEquals(View.VISIBLE, screen.binding.cnlPermiso.getVisibility());
        assertEquals(View.GONE, screen.binding.cnlChats.getVisibility());
        screen.binding.btnPermiso.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(home[0]).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void withTheGrantTheChatsShowEachSendersNewestMessageAndTheServiceStarts() {
        grant();
        // Monitoring is stored as on before the screen opens, so the switch starts checked and the
        // service is started.
        PreferenceHelper.putBoolean(app, "MENSAJE_ELIMINADO_MONITOR", true);
        long now = System.currentTimeMillis();
        // Ana's newest row, '¿vienes?' at now-1000, is newer than Luis's 'ok' at now-1500. So the
        // list has two rows with Ana first, showing her newest message.
        insert("Ana", "hola", now - 2000);
        insert("Ana", "¿vienes?", now - 1000);
        insert("Luis", "ok", now - 1500);
        MensajeEliminadoFragment screen = open(new MainActivity2[1]);
        assertEquals(View.VISIBLE, screen.binding.cnlChats.getVisibility());
        assertTrue(screen.binding.toggleButton.isChecked());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        RecyclerView chats = screen.binding.rcvChats;
        // Waits until both rows are counted and the second is laid out, as the list fills after
        // the screen opens.
        idleUntil(() -> chats.getAdapter().getItemCount() == 2 && chats.findViewHolderForAdapterPosition(1) != null);
        View first = chats.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana", ((TextView) first.findViewById(R.id.txvUsuario)).getText().toString());
        assertEquals("¿vienes?", ((TextView) first.findViewById(R.id.txvMensaje)).getText().toString());

        // A row inserted while the screen is open appears without reopening it, raising the count
        // to three.
        insert("Eva", "nuevo", now);
        idleUntil(() -> chats.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theSwitchStoresTheChoiceAndTellsTheService() {
        grant();
        SwitcherX toggle = open(new MainActivity2[1]).binding.toggleButton;
        // With the grant but no stored choice the switch starts off. Each click flips both the
        // MENSAJE_ELIMINADO_MONITOR preference and saveMessages.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "MENSAJE_ELIMINADO_MONITOR", false));
        assertTrue(NotificationService.saveMessages);
        toggle.performClick();
        // The defaults passed to getBoolean are the opposite of the expected values, so each
        // assertion only passes if a value was really written.
        assertFalse(PreferenceHelper.getBoolean(app, "MENSAJE_ELIMINADO_MONITOR", true));
        assertFalse(NotificationService.saveMessages);
    }

    /**
     * Builds what app pkg would post: title as sender, text as message, all in group g, with
     * summary marking the group summary. The StatusBarNotification arguments are package, op
     * package, id, tag, uid, initial pid, notification, user, override group key and post time.
     */
    private static StatusBarNotification posted(String pkg, CharSequence title, String text, boolean summary) {
        Notification.Builder builder = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).setGroupSummary(summary).setGroup("g");
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, builder.build(), Process.myUserHandle(), null, 0);
    }

    @Test
    public void theServiceKeepsWhatsAppMessagesOnlyWhileOn() throws Exception {
        // A 72-hour-old Ana row exists before the service starts. The later count of exactly one
        // Ana row, 'hola', shows it is gone by the time the rows are read.
        insert("Ana", "viejo", System.currentTimeMillis() - 72 * 3600_000L);
        PreferenceHelper.putBoolean(app, "MENSAJE_ELIMINADO_MONITOR", true);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        assertTrue(NotificationService.saveMessages);
        // Of the four posts only two are stored: the group summary and the non-WhatsApp package
        // are dropped. A bold-styled title is stored as the plain sender Luis.
        service.onNotificationPosted(posted("com.whatsapp", "Ana", "hola", false));
        service.onNotificationPosted(posted("com.whatsapp", "Ana", "2 mensajes nuevos", true));
        service.onNotificationPosted(posted("org.telegram.messenger", "Ana", "otro", false));
        SpannableString styled = new SpannableString("Luis");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        service.onNotificationPosted(posted("com.whatsapp", styled, "¿y tú?", false));
        waitForService();
        List<ChatEntity> ana = offMain(() -> WhatsWebCloneApp.getDatabase().chatDao().getChatsByUser("Ana"));
        assertEquals(1, ana.size());
        assertEquals("hola", ana.get(0).mensaje);
        assertEquals("¿y tú?", offMain(() -> WhatsWebCloneApp.getDatabase().chatDao().getChatsByUser("Luis")).get(0).mensaje);

        // With the flag cleared directly, the next WhatsApp post is not saved and Ana keeps one
        // row.
        NotificationService.saveMessages = false;
        service.onNotificationPosted(posted("com.whatsapp", "Ana", "apagado", false));
        waitForService();
        assertEquals(1, offMain(() -> WhatsWebCloneApp.getDatabase().chatDao().getChatsByUser("Ana")).size());
    }

    @Test
    public void aSendersRowOpensAllTheirMessagesNewestFirst() {
        grant();
        long now = System.currentTimeMillis();
        // Two Ana rows give one chat row. Tapping it shows DeletedMessageDialog with both
        // messages, 'segundo' (now-1000) first as the newest.
        insert("Ana", "primero", now - 2000);
        insert("Ana", "segundo", now - 1000);
        RecyclerView chats = open(new MainActivity2[1]).binding.rcvChats;
        idleUntil(() -> chats.findViewHolderForAdapterPosition(0) != null);
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();

        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof DeletedMessageDialog);
        DeletedMessageDialog dialog = (DeletedMessageDialog) latest;
        assertEquals("Ana", dialog.usernameText.getText().toString());
        // Waits for the adapter and the second row, which arrive after the dialog shows.
        idleUntil(() -> dialog.messagesRecycler.getAdapter() != null
                && dialog.messagesRecycler.findViewHolderForAdapterPosition(1) != null);
        View newest = dialog.messagesRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("segundo", ((TextView) newest.findViewById(R.id.txvMensaje)).getText().toString());
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
