/*
 * Stand-in for the Play Store review service (not rebuilt here): its log.
 */
package n2;

import android.util.Log;

import java.util.Locale;

public final class f_2 {
    public final String tag;

    public f_2(String tag) {
        this.tag = tag;
    }

    public void g(int level, String format, Object[] args) {
        Log.println(level, tag, String.format(Locale.US, format, args));
    }
}
