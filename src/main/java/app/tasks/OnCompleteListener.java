/*
 * Callback that receives the finished Task itself, whatever its outcome.
 */
package app.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task task);
}
