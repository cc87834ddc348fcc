/*
 * Stand-in for the Firebase installation server (a sign-in-like service, not rebuilt here): it
 * registers ids and issues tokens locally; a refusing server answers BAD_CONFIG.
 */
package installations;

import java.util.UUID;

public class InstallationServer {
    public static final long TOKEN_LIFETIME_SECONDS = 7 * 24 * 3600;
    public final boolean refuses;

    public InstallationServer(boolean refuses) {
        this.refuses = refuses;
    }

    /** The id to use: the one asked for, or a new one when there is none. */
    public String register(String fid) throws InstallationsException {
        check();
        return fid == null || fid.isEmpty() ? UUID.randomUUID().toString() : fid;
    }

    public String token(String fid) throws InstallationsException {
        check();
        return fid + ":" + UUID.randomUUID();
    }

    private void check() throws InstallationsException {
        if (refuses) {
            throw new InstallationsException(1);
        }
    }
}
