/*
 * Stand-in for the Firebase installations client (not rebuilt here): the installation of one
 * FirebaseApp, kept in the app's preferences.
 */
package local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public final class InstallationStore {
    public enum Status { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }

    private final SharedPreferences preferences;

    /**
     * This stub keeps the entry in shared preferences, unlike Firebase installations, which writes
     * it as JSON to a file in the app's files directory.
     */
    public InstallationStore(FirebaseApp app) {
        preferences = app.getApplicationContext()
                .getSharedPreferences("PersistedInstallation." + app.getName(), Context.MODE_PRIVATE);
    }

    public InstallationEntry read() {
        return new InstallationEntryImpl(preferences.getString("Fid", null),
                Status.valueOf(preferences.getString("Status", Status.NOT_GENERATED.name())),
                preferences.getString("AuthToken", null), preferences.getLong("TokenCreationEpochInSecs", 0),
                preferences.getLong("ExpiresInSecs", 0));
    }

    public void write(InstallationEntry entry) {
        InstallationEntryImpl values = (InstallationEntryImpl) entry;
        preferences.edit()
                .putString("Fid", values.fid)
                .putString("Status", values.status.name())
                .putString("AuthToken", values.authToken)
                .putLong("TokenCreationEpochInSecs", values.tokenCreationTime)
                .putLong("ExpiresInSecs", values.expiresIn)
                .commit();
    }
}
