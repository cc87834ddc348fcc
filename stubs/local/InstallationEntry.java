/*
 * Stand-in for the Firebase installations client (not rebuilt here): a stored installation.
 */
package local;

public abstract class InstallationEntry {
    public abstract boolean isErrored();

    public abstract boolean isNotGenerated();
}
