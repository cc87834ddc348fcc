/*
 * Callback that receives only the result value of a task that succeeded.
 */
package app.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
