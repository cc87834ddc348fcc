/*
 * Stand-in for the Play Store review service (not rebuilt here): turns a component of the app on
 * or off; a component the app does not declare is left alone.
 */
package b1;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class a_2 {
    public static void b(PackageManager packageManager, ComponentName component, int state) {
        try {
            packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException | SecurityException e) {
            // Not declared in this app.
        }
    }
}
