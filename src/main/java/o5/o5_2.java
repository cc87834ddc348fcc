/*
 * Calls a wrapped OnCompleteListener with its task; the listener is read and called under the
 * wrapper's lock, so one cleared under that lock before this runs is skipped.
 */
package o5;

import app.tasks.ListenerWrapper;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

/** Runs a wrapped completion listener with the finished task. */
public final class o5_2 implements Runnable {
    public final ListenerWrapper wrapper;
    public final Task task;

    public o5_2(ListenerWrapper wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (wrapper.lock) {
            if (wrapper.listener != null) {
                ((OnCompleteListener) wrapper.listener).onComplete(task);
            }
        }
    }
}
