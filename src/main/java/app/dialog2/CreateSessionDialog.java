/*
 * Bottom sheet for a session form with a description field, a create button and a profile picture
 * decoded from a Base64 data URI. The session name and image string are kept in fields and also in
 * the fragment arguments. This lets a sheet that the fragment manager rebuilds through the
 * no-argument constructor recover them in onCreate. onCreateView binds the three views and gives
 * the button a ClickHandler that wraps this fragment. It shows the picture only when the string
 * has a part after a comma.
 */
package app.dialog2;

import app.browser.ClickHandler;
import app.util.ImageViewUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.meldarex.whatswebclone.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreateSessionDialog extends BottomSheetDialogFragment {
    public String sessionName;
    public EditText descriptionEdit;
    public ImageView profileImage;
    public String imageBase64;
    public AppCompatButton createButton;

    /**
     * sessionName may be null, but the image string must not be; a null one fails the check below
     * with an exception.
     */
    public CreateSessionDialog(String sessionName, @NotNull String imagenBase64) {
        super();
        Intrinsics.checkNotNullParameter(imagenBase64, "imagenBase64");
        this.sessionName = sessionName;
        this.imageBase64 = imagenBase64;
        setCancelable(true);
        // The arguments give both values back to a sheet that the fragment manager recreates.
        Bundle arguments = new Bundle();
        arguments.putString("sessionName", sessionName);
        arguments.putString("imagenBase64", imagenBase64);
        setArguments(arguments);
    }

    /** The form the fragment manager recreates the sheet with; onCreate reads the values back. */
    public CreateSessionDialog() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after either constructor and overwrites both fields from the arguments;
        // requireArguments throws IllegalStateException when no arguments bundle was ever set.
        this.sessionName = requireArguments().getString("sessionName");
        this.imageBase64 = requireArguments().getString("imagenBase64");
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_sesion, container, false);
        NestedScrollView root = (NestedScrollView)view.findViewById(R.id.root);
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.btnCrearSesion);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.btnCrearSesion)");
        this.createButton = (AppCompatButton)findViewById;
        findViewById = view.findViewById(R.id.edtDescripcion);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.edtDescripcion)");
        this.descriptionEdit = (EditText)findViewById;
        findViewById = view.findViewById(R.id.imvProfile);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.imvProfile)");
        this.profileImage = (ImageView)findViewById;
        AppCompatButton button = this.createButton;
        if (button != null) {
            button.setOnClickListener(new ClickHandler(this));
            // The image arrives as a data URI; the part after the comma is the Base64 payload.
            if (StringsKt.split(this.imageBase64, new String[]{","}, false, 0).size() > 1) {
                // A limit of 0 splits on every comma, and element 1 is the text after the first
                // one: "data:image/png;base64,AAAA" gives ["data:image/png;base64", "AAAA"]. Flag
                // 0 is Base64.DEFAULT. With no comma the list has one element, and the layout's
                // own image is left in place.
                byte[] decodedString = Base64.decode((String) StringsKt.split(this.imageBase64, new String[]{","}, false, 0).get(1), 0);
                Intrinsics.checkNotNullExpressionValue(decodedString, "decode(base64Image, Base64.DEFAULT)");
                // decodeByteArray returns null when the bytes are not a supported image, and the
                // check just below then throws NullPointerException instead of showing anything.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ImageView imageView = this.profileImage;
                if (imageView != null) {
                    Intrinsics.checkNotNullExpressionValue(decodedByte, "decodedByte");
                    ImageViewUtils.setBitmap(imageView, decodedByte);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imvProfile");
                    throw null;
                }
            }

            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnCrearSesion");
            throw null;
        }
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialog;
    }

}
