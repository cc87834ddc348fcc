/*
 * Another type-tagged click listener: each constructor stores its target with a type number, and
 * onClick casts the target back and runs that target's action. Type 0 asks the page's
 * guardarSesion script for a value and hands it to ShowSheetCallback. Type 1 shares a text
 * invitation through the system share sheet. Type 2 opens a chat URL for the number and message
 * entered in SendMessageDialog. Type 3 saves a session description in a coroutine, and type 4 only
 * closes the review prompt.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.dialog2.CreateSessionDialog;
import app.dialog2.ReviewPromptDialog;
import app.dialog2.SaveSessionCoroutine;
import app.dialog2.SendMessageDialog;

import com.meldarex.whatswebclone.ui.view.activity.BrowserActivity;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity;
import com.hbb20.CountryCodePicker;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Ranges from 0 to 4, chosen by the constructor; it must match the class of target for the
     * casts in onClick to succeed.
     */
    public final int type;
    public final Object target;

    public ClickHandler(BrowserActivity activity) {
        type = 0;
        target = activity;
    }

    public ClickHandler(MainActivity mainActivity) {
        type = 1;
        target = mainActivity;
    }

    public ClickHandler(SendMessageDialog dialog) {
        type = 2;
        target = dialog;
    }

    public ClickHandler(CreateSessionDialog dialog) {
        type = 3;
        target = dialog;
    }
    public ClickHandler(ReviewPromptDialog dialog) {
        type = 4;
        target = dialog;
    }



    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                BrowserActivity activity = (BrowserActivity) this.target;
                // The script result arrives later on the callback, which opens the create-session
                // bottom sheet.
                activity.getWebView().evaluateJavascript("javascript:(function(){return guardarSesion();})()", new ShowSheetCallback(activity));
                break;
            }
            case 1: {
                Activity mainActivity = (MainActivity) this.target;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra(
                        "android.intent.extra.TEXT",
                        "Puesdes descargar WhatsWeb desde: https://play.google.com/store/apps/details?id=com.example.webchat"
                );
                intent.setType("text/plain");
                mainActivity.startActivity(intent);
                break;
            }
            case 2: {
                SendMessageDialog dialog = (SendMessageDialog) this.target;
                CountryCodePicker picker = dialog.countryPicker;
                String fullNumber = picker.getSelectedCountryCode();
                EditText numberField = dialog.phoneNumberEdit;
                // The picker's country code is followed directly by the typed digits, with no
                // separator; for example, "34" and "600111222" give "34600111222".
                String number = fullNumber + numberField.getText();
                EditText messageField = dialog.messageEdit;
                Editable editable = messageField.getText();
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // Only the message is URL-encoded and the number goes in as typed; for example,
                // the message "hi there" becomes text=hi%20there.
                viewIntent.setData(Uri.parse("https://wa.me/" + number + "?text=" + Uri.encode(String.valueOf(editable))));
                dialog.requireContext().startActivity(viewIntent);
                dialog.dismiss();
                break;
            }
            case 3: {
                CreateSessionDialog dialog = (CreateSessionDialog) this.target;
                EditText descriptionField = dialog.descriptionEdit;
                String description = descriptionField.getText().toString();
                // Launched in GlobalScope, so the click returns at once and the save does not
                // depend on the dialog's lifecycle.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveSessionCoroutine(dialog, description, null));
                break;
            }
            case 4: {
                ReviewPromptDialog reviewPromptDialog = (ReviewPromptDialog) this.target;
                reviewPromptDialog.dismiss();
            }
        }
    }
}
