package callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Shared listener for the ads SDK start; nothing waits on it. */
public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // Nothing to do.
    }
}
