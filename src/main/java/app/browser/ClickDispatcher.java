/*
 * One click-listener class serves six screens: each constructor records which kind of target it
 * got as an integer type, and onClick casts the target back and runs that screen's action. The
 * actions forward a click to the browser activity, open a review prompt, close dialogs, or open
 * the notification-listener settings from a fragment. The review branch builds a Task, attaches a
 * ReviewFlowListener on the background executor, and closes the prompt at once without waiting for
 * the outcome.
 */
package app.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.y_2;

import app.dialog2.DeletedMessageDialog;
import app.dialog2.ReviewPromptDialog;
import app.dialog2.SendMessageDialog;
import app.review.ReviewFlowListener;
import app.tasks.ListenerWrapper;
import app.tasks.Task;
import app.tasks.TaskExecutors;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity;
import com.meldarex.whatswebclone.ui.view.fragment.MensajeEliminadoFragment;

import java.util.concurrent.Executor;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Set only by the constructors, to a value from 0 to 5; it must match the class of target, or
     * the cast in onClick throws ClassCastException.
     */
    public final int type;
    public final Object target;


    public ClickDispatcher(BrowserActivity browserActivity) {
        type = 0;
        target = browserActivity;
    }

    public ClickDispatcher(MainActivity mainActivity) {
        type = 1;
        target = mainActivity;
    }

    public ClickDispatcher(SendMessageDialog sendMessageDialog) {
        type = 2;
        target = sendMessageDialog;
    }

    public ClickDispatcher(DeletedMessageDialog deletedMessageDialog) {
        type = 3;
        target = deletedMessageDialog;
    }

    public ClickDispatcher(ReviewPromptDialog reviewPromptDialog) {
        type = 4;
        target = reviewPromptDialog;
    }
    public ClickDispatcher(MensajeEliminadoFragment mensajeEliminadoFragment) {
        type = 5;
        target = mensajeEliminadoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                browserActivity.handleButtonClick();
                break;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                (new ReviewPromptDialog(mainActivity)).show();
                break;
            }
            case 2: {
                SendMessageDialog sendMessageDialog = (SendMessageDialog) this.target;
                sendMessageDialog.dismiss();
                break;
            }
            case 3: {
                DeletedMessageDialog deletedMessageDialog = (DeletedMessageDialog) this.target;
                deletedMessageDialog.dismiss();
                break;
            }
            case 4: {
                ReviewPromptDialog reviewPromptDialog = (ReviewPromptDialog) this.target;
                Context context = reviewPromptDialog.context;

                String className = "com.google.android.play.core.common.PlayCoreDialogWrapperActivity";
                b1.a_2.b(context.getPackageManager(), new ComponentName(context.getPackageName(), className), 1);
                Context applicationContext = context.getApplicationContext();
                // Uses the application context when there is one, and otherwise keeps the dialog's
                // own context.
                if (applicationContext != null) {
                    context = applicationContext;
                }


                y_2 reviewManager = new y_2(new z6.g_2(context));

                z6.g_2 reviewService = (z6.g_2) reviewManager.p;
                n2.f_2 logger = z6.g_2.c;
                logger.g(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
                Task requestTask;
                if (reviewService.a == null) {
                    // Without the Play Store the review request fails right away.
                    logger.g(6, "Play Store app is either not installed or not the official version", new Object[0]);
                    z6.d_2 error = new z6.d_2();
                    requestTask = new Task<>();
                    // The task completes with an exception before any listener is added, so the
                    // listener below can only learn of it through notifyIfComplete.
                    requestTask.setException(error);
                } else {
                    r7.d_2 completionSource = new r7.d_2(9);
                    reviewService.a.a(new z6.e_2(reviewService, completionSource, completionSource));
                    requestTask = (Task) completionSource.q;
                }
                ReviewFlowListener listener = new ReviewFlowListener(reviewManager, reviewPromptDialog);
                Executor executor = TaskExecutors.BACKGROUND_EXECUTOR;
                // The listener is queued first, and then notifyIfComplete delivers the task to it
                // if the task had already finished, as it always has in the failure branch above.
                requestTask.listeners.a(new ListenerWrapper<>(executor, listener));
                requestTask.notifyIfComplete();

                // The prompt closes right away; ReviewFlowListener deals with the outcome on the
                // background executor.
                reviewPromptDialog.dismiss();
                break;
            }
            case 5: {
                MensajeEliminadoFragment mensajeEliminadoFragment = (MensajeEliminadoFragment) this.target;
                // Opens the system screen where notification-listener access is granted.
                mensajeEliminadoFragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        }
    }

}
