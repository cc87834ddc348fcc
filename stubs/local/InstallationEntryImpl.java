/*
 * Stand-in for the Firebase installations client (not rebuilt here): a stored installation's
 * values.
 */
package local;

public final class InstallationEntryImpl extends InstallationEntry {
    public final String fid;
    public final InstallationStore.Status status;
    public final String authToken;
    public final long tokenCreationTime;
    /**
     * Unlike the stored entry of Firebase installations, this one keeps no refresh token and no
     * error text.
     */
    public final long expiresIn;

    public InstallationEntryImpl(String fid, InstallationStore.Status status, String authToken,
            long tokenCreationTime, long expiresIn) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.tokenCreationTime = tokenCreationTime;
        this.expiresIn = expiresIn;
    }

    @Override
    public boolean isErrored() {
        return status == InstallationStore.Status.REGISTER_ERROR;
    }

    @Override
    public boolean isNotGenerated() {
        return status == InstallationStore.Status.NOT_GENERATED || status == InstallationStore.Status.ATTEMPT_MIGRATION;
    }
}
