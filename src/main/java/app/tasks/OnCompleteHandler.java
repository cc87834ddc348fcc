package app.tasks;

/**
 * What a Task's listener queue holds: it is handed the task once it completes.
 */
public interface OnCompleteHandler<ResultT> {
    void onComplete(Task task);
}
