/*
 * Shared executors for task listeners: BACKGROUND_EXECUTOR is a pm1, and DIRECT_EXECUTOR runs each
 * command on the calling thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

import k5.pm1;

public final class TaskExecutors {
    public static final Executor BACKGROUND_EXECUTOR = new pm1();
    public static final Executor DIRECT_EXECUTOR = new DirectExecutor();
}
