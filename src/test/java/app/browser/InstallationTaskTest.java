package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.meldarex.whatswebclone.WhatsWebCloneApp;

import installations.InstallationServer;
import installations.Installations;
import installations.InstallationsException;

import java.util.ArrayList;
import java.util.List;

import local.InstallationEntryImpl;
import local.InstallationStore.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installation refresh (InstallationTask's third mode) and the no-op listener. */
@RunWith(RobolectricTestRunner.class)
public class InstallationTaskTest {
    private final List<String> changedIds = new ArrayList<>();

    @After
    public void closeDatabase() {
        WhatsWebCloneApp.getDatabase().close();
    }

    private Installations installations(boolean serverRefuses, InstallationEntryImpl stored) {
        Installations installations = new Installations(new FirebaseApp(RuntimeEnvironment.getApplication(), "test"), new InstallationServer(serverRefuses));
        installations.persistence.write(stored);
        installations.fidListeners.add(changedIds::add);
        return installations;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void anErroredOrUnregisteredEntryIsRegisteredAgain() {
        Installations errored = installations(false, new InstallationEntryImpl("", Status.REGISTER_ERROR, null, 0, 0));
        new InstallationTask(errored, false).run();
        InstallationEntryImpl written = (InstallationEntryImpl) errored.persistence.read();
        assertEquals(Status.REGISTERED, written.status);
        assertEquals(List.of(written.fid), changedIds);
        assertEquals(written.fid, errored.cachedFid);
        assertEquals(written.authToken, ((InstallationEntryImpl) errored.lastState).authToken);

        changedIds.clear();
        Installations unregistered = installations(false, new InstallationEntryImpl("fid-1", Status.UNREGISTERED, null, 0, 0));
        new InstallationTask(unregistered, false).run();
        assertEquals(Status.REGISTERED, ((InstallationEntryImpl) unregistered.persistence.read()).status);
        assertTrue(changedIds.isEmpty());
        assertEquals("fid-1", unregistered.cachedFid);
    }

    @Test
    public void aValidTokenIsKeptUnlessForcedAndAnExpiredOneIsRefreshed() {
        Installations valid = installations(false, new InstallationEntryImpl("fid-1", Status.REGISTERED, "token", now(), 7 * 24 * 3600));
        new InstallationTask(valid, false).run();
        assertEquals("token", ((InstallationEntryImpl) valid.persistence.read()).authToken);
        assertNull(valid.lastState);

        new InstallationTask(valid, true).run();
        assertNotEquals("token", ((InstallationEntryImpl) valid.persistence.read()).authToken);

        // Ends within the hour's buffer, so it counts as expired.
        Installations expiring = installations(false, new InstallationEntryImpl("fid-1", Status.REGISTERED, "token", now() - 3600, 3600 + 60));
        new InstallationTask(expiring, false).run();
        InstallationEntryImpl refreshed = (InstallationEntryImpl) expiring.persistence.read();
        assertNotEquals("token", refreshed.authToken);
        assertEquals("fid-1", refreshed.fid);
        assertEquals(refreshed.authToken, ((InstallationEntryImpl) expiring.lastState).authToken);
    }

    @Test
    public void aRefusingServerIsReportedAndNothingIsWritten() {
        Installations refused = installations(true, new InstallationEntryImpl("fid-1", Status.UNREGISTERED, null, 0, 0));
        new InstallationTask(refused, false).run();
        assertTrue(refused.lastException instanceof InstallationsException);
        assertEquals(Status.UNREGISTERED, ((InstallationEntryImpl) refused.persistence.read()).status);
        assertNull(refused.cachedFid);

        DefaultSessionListener.INSTANCE.onEvent(new events.Event());
    }
}
