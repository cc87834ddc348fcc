/*
 * Stand-in for the Firebase installations client (not rebuilt here).
 */
package listeners;

public interface IdChangeListener {
    void onIdChanged(String fid);
}
