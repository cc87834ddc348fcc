package com.meldarex.whatswebclone.data;

import static com.meldarex.whatswebclone.TestSupport.offMain;
import static com.meldarex.whatswebclone.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.ChatDao;
import app.db.SessionDao;

import com.meldarex.whatswebclone.WhatsWebCloneApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import y3.ChatEntity;
import y3.SesionEntity;

/** The database as WhatsWebCloneApp builds it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private static final long HOUR = 3600_000L;

    @After
    public void closeDatabase() {
        WhatsWebCloneApp.getDatabase().close();
    }

    @Test
    public void sessionsAreSavedObservedAndDeletedById() {
        SessionDao dao = WhatsWebCloneApp.getDatabase().sesionDao();
        offMain(() -> dao.insert(new SesionEntity(0, "Trabajo", "eyJhIjoxfQ==", "data:image/png;base64,AA==")));
        offMain(() -> dao.insert(new SesionEntity(0, "Casa", null, "")));
        List<SesionEntity> saved = value(dao.observeSessions());
        assertEquals(2, saved.size());
        SesionEntity trabajo = saved.get(0).title.equals("Trabajo") ? saved.get(0) : saved.get(1);
        assertTrue(trabajo.id > 0);
        assertEquals("eyJhIjoxfQ==", trabajo.localStorage);

        // Only the id counts for a delete.
        offMain(() -> dao.delete(new SesionEntity(trabajo.id, "otro", null, "")));
        List<SesionEntity> left = value(dao.observeSessions());
        assertEquals(1, left.size());
        assertEquals("Casa", left.get(0).title);
    }

    @Test
    public void chatSummaryHasEachSendersNewestMessageNewestFirst() {
        ChatDao dao = WhatsWebCloneApp.getDatabase().chatDao();
        long now = System.currentTimeMillis();
        offMain(() -> dao.insert(new ChatEntity(0, "Ana", "hola", new Date(now - 3 * HOUR))));
        offMain(() -> dao.insert(new ChatEntity(0, "Ana", "¿vienes?", new Date(now - HOUR))));
        offMain(() -> dao.insert(new ChatEntity(0, "Luis", "ok", new Date(now - 2 * HOUR))));
        List<ChatEntity> chats = value(dao.observeChats());
        assertEquals(2, chats.size());
        assertEquals("Ana", chats.get(0).usuario);
        assertEquals("¿vienes?", chats.get(0).mensaje);
        assertEquals(now - HOUR, chats.get(0).fecha.getTime());
        assertEquals("Luis", chats.get(1).usuario);
    }

    @Test
    public void messagesOfOneSenderComeNewestFirst() {
        ChatDao dao = WhatsWebCloneApp.getDatabase().chatDao();
        long now = System.currentTimeMillis();
        offMain(() -> dao.insert(new ChatEntity(0, "Ana", "primero", new Date(now - 2 * HOUR))));
        offMain(() -> dao.insert(new ChatEntity(0, "Ana", "segundo", new Date(now - HOUR))));
        offMain(() -> dao.insert(new ChatEntity(0, "Luis", "otro", new Date(now))));
        List<ChatEntity> ana = offMain(() -> dao.getChatsByUser("Ana"));
        assertEquals(2, ana.size());
        assertEquals("segundo", ana.get(0).mensaje);
        assertEquals("primero", ana.get(1).mensaje);
        assertTrue(offMain(() -> dao.getChatsByUser("Nadie")).isEmpty());
    }

    @Test
    public void clearKeepsYesterdaysMessagesAndDropsOlderOnes() {
        ChatDao dao = WhatsWebCloneApp.getDatabase().chatDao();
        long now = System.currentTimeMillis();
        offMain(() -> dao.insert(new ChatEntity(0, "Ana", "hoy", new Date(now))));
        offMain(() -> dao.insert(new ChatEntity(0, "Ana", "ayer", new Date(now - 24 * HOUR))));
        offMain(() -> dao.insert(new ChatEntity(0, "Ana", "viejo", new Date(now - 72 * HOUR))));
        offMain(dao::clear);
        List<String> left = new ArrayList<>();
        for (ChatEntity chat : offMain(() -> dao.getChatsByUser("Ana"))) {
            left.add(chat.mensaje);
        }
        assertEquals(List.of("hoy", "ayer"), left);
    }

    @Test
    public void versionOneDatabaseIsMigratedAndKeepsItsSessions() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("whatswebclone_db"), null);
        v1.execSQL("CREATE TABLE IF NOT EXISTS `Sesion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `localStorage` TEXT, `imagen` TEXT NOT NULL)");
        v1.execSQL("INSERT INTO Sesion (title, localStorage, imagen) VALUES ('Vieja', 'e30=', '')");
        v1.setVersion(1);
        v1.close();

        List<SesionEntity> sessions = value(WhatsWebCloneApp.getDatabase().sesionDao().observeSessions());
        assertEquals(1, sessions.size());
        assertEquals("Vieja", sessions.get(0).title);
        ChatDao chats = WhatsWebCloneApp.getDatabase().chatDao();
        offMain(() -> chats.insert(new ChatEntity(0, "Ana", "hola", new Date())));
        assertEquals(1, offMain(() -> chats.getChatsByUser("Ana")).size());
    }
}
