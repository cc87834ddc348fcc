/*
 * Thrown by Task.getResult to carry a failed task's stored exception as its cause.
 */
package app.tasks;

public class WrappedTaskException extends TaskException {
    public WrappedTaskException(Throwable cause) {
        super(cause);
    }
}
