/*
 * Stand-in for the Firebase installations client (not rebuilt here): the clock, in seconds.
 */
package installations;

public class TimeUtils {
    /** A token this close to its end is refreshed. */
    public static final long EXPIRATION_BUFFER_SECONDS = 3600;

    public long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
