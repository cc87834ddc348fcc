/*
 * Bottom sheet with a country code picker, a phone number field, a message field, a send button
 * and a close icon. onCreateView binds all five views into public fields. It then wires the close
 * icon to a ClickDispatcher and the send button to a ClickHandler, both built with this fragment,
 * whose fields hold the bound views.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import app.browser.ClickDispatcher;
import app.browser.ClickHandler;

import com.meldarex.whatswebclone.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hbb20.CountryCodePicker;

public final class SendMessageDialog extends BottomSheetDialogFragment {

    public EditText phoneNumberEdit;
    public EditText messageEdit;
    public AppCompatButton sendButton;
    public CountryCodePicker countryPicker;
    public ImageView closeImage;

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mensaje_directo, container, false);
        final NestedScrollView root = view.findViewById(R.id.root);
        this.sendButton = view.findViewById(R.id.btnEnviar);
        this.phoneNumberEdit = view.findViewById(R.id.edtNumero);
        this.messageEdit = view.findViewById(R.id.edtMensaje);
        this.countryPicker = view.findViewById(R.id.ccp);
        this.closeImage = view.findViewById(R.id.imvClose);
        super.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog);
        // findViewById returns null when the layout lacks an id, so both listener calls require
        // imvClose and btnEnviar to exist in the inflated layout.
        this.closeImage.setOnClickListener(new ClickDispatcher(this));
        this.sendButton.setOnClickListener(new ClickHandler(this));

        return view;
    }
}
