package k5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread, where the review listener may show the review flow.
 */
public final class pm1 implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
