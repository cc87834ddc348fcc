package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.browser.ClickDispatcher;
import app.browser.ClickHandler;

import com.meldarex.whatswebclone.R;

/** Asks the user to rate the app: "rate" starts the review flow, "later" closes the prompt. */
public final class ReviewPromptDialog extends Dialog {
    /** The activity that shows the prompt; the review flow is launched on it. */
    public final Context context;

    public ReviewPromptDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_valoracion);
        findViewById(R.id.btnValorarAhora).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.btnMasTarde).setOnClickListener(new ClickHandler(this));
    }
}
