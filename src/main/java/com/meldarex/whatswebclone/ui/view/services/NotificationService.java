package com.meldarex.whatswebclone.ui.view.services;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.meldarex.whatswebclone.WhatsWebCloneApp;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import preferences.PreferenceHelper;
import y3.ChatEntity;

/**
 * Keeps the text of WhatsApp chat notifications, so that a message deleted later can still be
 * read. It saves only while saveMessages is on (the switch of the deleted-messages screen).
 */
public final class NotificationService extends NotificationListenerService {
    public static volatile boolean saveMessages;

    /** The database is written off the main thread, one task after another. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        saveMessages = PreferenceHelper.getBoolean(this, "MENSAJE_ELIMINADO_MONITOR", false);
        // Messages older than yesterday are dropped each time the service starts.
        executor.execute(() -> WhatsWebCloneApp.getDatabase().chatDao().clear());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!saveMessages || !"com.whatsapp".equals(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        // A group summary ("3 new messages") is not a message of its own.
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence usuario = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence mensaje = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (usuario == null || mensaje == null) {
            return;
        }
        ChatEntity chat = new ChatEntity(0, usuario.toString(), mensaje.toString(), new Date());
        executor.execute(() -> WhatsWebCloneApp.getDatabase().chatDao().insert(chat));
    }
}
