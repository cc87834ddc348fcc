/*
 * Stand-in for the Firebase installations client (not rebuilt here): the stored installation of
 * one FirebaseApp, its id listeners and its last state. The installation server is
 * InstallationServer, a local stand-in.
 */
package installations;

import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

import listeners.IdChangeListener;
import local.InstallationEntry;
import local.InstallationEntryImpl;
import local.InstallationStore;

public final class Installations {
    public static final Object lock = new Object();
    public final FirebaseApp app;
    public final InstallationStore persistence;
    public final TimeUtils timeUtils;
    public final InstallationServer server;
    public final Set<IdChangeListener> fidListeners = new HashSet<>();
    public String cachedFid;
    /** The last state reached, or the last error. */
    public InstallationEntry lastState;
    public Exception lastException;

    public Installations(FirebaseApp app, InstallationServer server) {
        this.app = app;
        this.persistence = new InstallationStore(app);
        this.timeUtils = new TimeUtils();
        this.server = server;
    }

    /** Registers the installation id; the server answers with the id to use and a token. */
    public InstallationEntry registerFid(InstallationEntry entry) throws InstallationsException {
        InstallationEntryImpl current = (InstallationEntryImpl) entry;
        String fid = server.register(current.fid);
        return new InstallationEntryImpl(fid, InstallationStore.Status.REGISTERED, server.token(fid),
                timeUtils.currentTimeSeconds(), InstallationServer.TOKEN_LIFETIME_SECONDS);
    }

    /** Asks the server for a fresh auth token of a registered id. */
    public InstallationEntry fetchAuthToken(InstallationEntry entry) throws InstallationsException {
        InstallationEntryImpl current = (InstallationEntryImpl) entry;
        return new InstallationEntryImpl(current.fid, current.status, server.token(current.fid),
                timeUtils.currentTimeSeconds(), InstallationServer.TOKEN_LIFETIME_SECONDS);
    }

    public void notifyException(Exception e) {
        lastException = e;
    }

    public void notifyStateReached(InstallationEntry entry) {
        lastState = entry;
    }
}
