/*
 * Calls a wrapped OnSuccessListener with task.getResult(), under the wrapper's lock and only while
 * the listener is still set; the task must have succeeded, since getResult throws for a failed
 * one.
 */
package s4;

import app.tasks.ListenerWrapper;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

/** Runs a wrapped success listener with the task's result. */
public final class n_2 implements Runnable {
    public final ListenerWrapper wrapper;
    public final Task task;

    public n_2(ListenerWrapper wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        synchronized (wrapper.lock) {
            if (wrapper.listener != null) {
                ((OnSuccessListener) wrapper.listener).onSuccess(task.getResult());
            }
        }
    }
}
