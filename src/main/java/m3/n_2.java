package m3;

import app.tasks.OnCompleteHandler;
import app.tasks.Task;

import java.util.ArrayDeque;

/**
 * A task's listener queue: a() queues a handler, b() hands the task to every queued handler once
 * and empties the queue, so a handler queued after completion is reached by the next b().
 */
public final class n_2 {
    public final Object lock = new Object();
    public final ArrayDeque<OnCompleteHandler> queue = new ArrayDeque<>();
    public boolean flushing;

    public n_2(int unused) {
    }

    public final void a(OnCompleteHandler handler) {
        synchronized (lock) {
            queue.add(handler);
        }
    }

    public final void b(Task task) {
        synchronized (lock) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            OnCompleteHandler handler;
            synchronized (lock) {
                handler = queue.poll();
                if (handler == null) {
                    flushing = false;
                    return;
                }
            }
            handler.onComplete(task);
        }
    }
}
