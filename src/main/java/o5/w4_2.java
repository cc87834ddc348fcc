package o5;

import app.tasks.ListenerWrapper;
import app.tasks.OnFailureListener;
import app.tasks.Task;

/** Runs a wrapped failure listener with the exception the task failed with. */
public final class w4_2 implements Runnable {
    public final ListenerWrapper wrapper;
    public final Task task;

    public w4_2(ListenerWrapper wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (wrapper.lock) {
            if (wrapper.listener != null) {
                ((OnFailureListener) wrapper.listener).onFailure(task.exception);
            }
        }
    }
}
