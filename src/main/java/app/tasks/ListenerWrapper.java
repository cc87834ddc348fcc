/*
 * Adapts one of three listener kinds to OnCompleteHandler so that a Task can notify it. When the
 * task completes, listenerType decides whether this listener should hear about it, and if so the
 * matching runnable is posted to the wrapper's executor. Completion listeners hear every outcome,
 * failure listeners only tasks that did not succeed, and success listeners only tasks that did.
 */
package app.tasks;

import java.util.concurrent.Executor;

import o5.o5_2;
import o5.w4_2;

import s4.n_2;

public final class ListenerWrapper<ResultT> implements OnCompleteHandler<ResultT> {
    public final Object lock = new Object();
    public final Executor executor;
    public final Object listener;
    // 0: completion listener, 1: failure listener, 2: success listener
    public final int listenerType;

    public ListenerWrapper(Executor executor, OnCompleteListener listener) {
        this.listenerType = 0;
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerWrapper(Executor executor, OnFailureListener listener) {
        this.listenerType = 1;
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerWrapper(Executor executor, OnSuccessListener listener) {
        this.listenerType = 2;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        switch(this.listenerType) {
        case 0:
            synchronized(this.lock) {
                // Only the null check runs under the lock; the executor call happens outside it,
                // so the lock is not held while the work runs or is queued.
                if (this.listener == null) {
                    return;
                }
            }

            this.executor.execute(new o5_2(this, task));
            break;
        case 1:
            if (!task.isSuccessful()) {
                synchronized(this.lock) {
                    if (this.listener == null) {
                        return;
                    }
                }

                this.executor.execute(new w4_2(this, task));
            }
            break;
        case 2:
        // Any type other than 0 or 1 is treated as a success listener.
        default:
            if (task.isSuccessful()) {
                synchronized(this.lock) {
                    if (this.listener == null) {
                        return;
                    }
                }

                this.executor.execute(new n_2(this, task));
            }
        }

    }
}
