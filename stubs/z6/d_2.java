/*
 * Stand-in for the Play Store review service (not rebuilt here): the error of a review request
 * made without the Play Store.
 */
package z6;

public final class d_2 extends RuntimeException {
    public static final int PLAY_STORE_NOT_FOUND = -1;

    public d_2() {
        super("Review error " + PLAY_STORE_NOT_FOUND + ": the Play Store is not installed");
    }
}
