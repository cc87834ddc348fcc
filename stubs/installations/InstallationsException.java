/*
 * Stand-in for the Firebase installations client (not rebuilt here): an error with its status
 * (1 is BAD_CONFIG).
 */
package installations;

public final class InstallationsException extends Exception {
    public InstallationsException(int status) {
        super("Firebase Installations failed, status " + status);
    }
}
