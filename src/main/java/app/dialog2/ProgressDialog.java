/*
 * Dialog with no title bar and a transparent window that shows a title and a message, both fixed
 * at construction. The text is written into two TextViews once onCreate has inflated the progress
 * layout.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meldarex.whatswebclone.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressDialog extends Dialog {
    public final String title;
    public final String message;
    public TextView titleText;
    public TextView messageText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_progress);
        View findViewById = this.findViewById(R.id.txvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.txvTitle)");
        this.titleText = (TextView)findViewById;
        findViewById = this.findViewById(R.id.txvMessage);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.txvMessage)");
        this.messageText = (TextView)findViewById;
        TextView textView = this.titleText;
        if (textView != null) {
            // TextView treats a null CharSequence as empty text, so a null title or message shows
            // as blank.
            textView.setText((CharSequence)this.title);
            textView = this.messageText;
            if (textView != null) {
                textView.setText((CharSequence)this.message);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("txvMessage");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("txvTitle");
            throw null;
        }
    }

    /**
     * Title and message are stored as given and applied only in onCreate, so they cannot change
     * once the dialog is built.
     */
    public ProgressDialog(@NotNull Context context, String title, String message) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.title = title;
        this.message = message;
        // Lets the back key cancel the dialog.
        this.setCancelable(true);
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
}
