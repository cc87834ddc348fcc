/*
 * Every read and write goes through preferences(), which opens the private file by name on each
 * call. Writes use apply(), so they reach memory at once and disk later, and a read right after a
 * put already sees the value.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: every screen reads and writes the one preferences file.
 */
public final class PreferenceHelper {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("whatswebclone_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
