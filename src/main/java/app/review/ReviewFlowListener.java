package app.review;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.widget.y_2;

import app.dialog2.ReviewPromptDialog;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

import preferences.PreferenceHelper;

/**
 * Receives the review request: with a review info the in-app review flow is launched and the
 * daily prompt is not shown again; a failed request (no Play Store) leaves the prompt for later.
 */
public final class ReviewFlowListener implements OnCompleteListener<Object> {
    public final y_2 reviewManager;
    public final ReviewPromptDialog dialog;

    public ReviewFlowListener(y_2 reviewManager, ReviewPromptDialog dialog) {
        this.reviewManager = reviewManager;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow((Activity) dialog.context, task.getResult());
            PreferenceHelper.putBoolean(dialog.context, "SHOW_VALORACION", true);
        } else {
            Log.d("ReviewFlowListener", "Review not available", task.exception);
        }
    }
}
