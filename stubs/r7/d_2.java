/*
 * Stand-in for the Play Store review service (not rebuilt here): the source of a request's task.
 */
package r7;

import app.tasks.Task;

public final class d_2 {
    public final Task q = new Task<>();

    public d_2(int unused) {
    }
}
