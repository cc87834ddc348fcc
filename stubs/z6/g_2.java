/*
 * Stand-in for the Play Store review service (not rebuilt here): it answers that the Play Store is
 * not installed (no connection in a) unless a caller sets playStoreInstalled.
 */
package z6;

import android.content.Context;

public final class g_2 {
    public static boolean playStoreInstalled;
    public static final n2.f_2 c = new n2.f_2("ReviewService");
    /** The connection to the Play Store, or null without it. */
    public final Connection a;
    /** The package asking for a review. */
    public final String b;

    public g_2(Context context) {
        this.a = playStoreInstalled ? new Connection() : null;
        this.b = context.getPackageName();
    }

    /** Runs each request at once. */
    public static final class Connection {
        public void a(Runnable request) {
            request.run();
        }
    }

    /** What a review request answers with. */
    public static final class ReviewInfo {
        public ReviewInfo(String packageName) {
        }
    }
}
