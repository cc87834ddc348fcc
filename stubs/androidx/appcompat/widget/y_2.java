/*
 * Stand-in for the Play Store in-app review manager (not rebuilt here): the review flow is not
 * shown; each launch is only counted.
 */
package androidx.appcompat.widget;

import android.app.Activity;

import app.tasks.Task;

public final class y_2 {
    /** The review service (z6.g_2). */
    public final Object p;
    /** How many review flows were launched. */
    public static int launchedFlows;

    public y_2(Object service) {
        this.p = service;
    }

    public Task<Void> launchReviewFlow(Activity activity, Object reviewInfo) {
        launchedFlows++;
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
