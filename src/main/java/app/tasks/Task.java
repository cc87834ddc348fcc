/*
 * A one-shot result holder: only one of setResult or setException can complete it, and a second
 * attempt throws IllegalStateException. The completion flag and values change under the lock, and
 * listeners are notified afterwards, outside it. getResult throws before completion and rethrows a
 * stored failure wrapped in WrappedTaskException.
 */
package app.tasks;

import m3.n_2;

public final class Task<ResultT> {
    public final n_2 listeners = new n_2(1);
    public final Object lock = new Object();
    public boolean complete;
    public ResultT result;
    public Exception exception;

    public final void setResult(ResultT result) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.result = result;
            } else {
                throw new IllegalStateException("Task is already complete");
            }

        }
        // Runs after the synchronized block ends, so listeners are never called while the lock is
        // held.
        this.listeners.b(this);
    }

    public final void setException(Exception e) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.exception = e;
            } else {
                throw new IllegalStateException("Task is already complete");
            }

        }
        this.listeners.b(this);
    }

    public final ResultT getResult() {
        synchronized (this.lock) {
            if (this.complete) {
                Exception e = this.exception;
                if (e != null) {
                    throw new WrappedTaskException(e);
                } else {
                    return this.result;
                }
            } else {
                throw new IllegalStateException("Task is not yet complete");
            }
        }
    }

    // Hands the task to the queued listeners once it has completed.
    public final void notifyIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }

        this.listeners.b(this);
    }

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // A null result still counts as success, because only the stored exception decides.
            return this.complete && this.exception == null;
        }
    }
}
