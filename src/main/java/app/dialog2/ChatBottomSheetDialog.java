/*
 * Shows a local file, given as a path, in a WebView inside a bottom sheet whose root is stretched
 * to the full screen height. The path is fixed at construction. onCreateView inflates the layout,
 * stores the WebView and loads the file. onCreateDialog builds the sheet dialog with the custom
 * style and passes this fragment to a show listener. The public hideDelay field is read by
 * DialogBottomSheetCallback, which keeps the sheet expanded while the field is above zero.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.meldarex.whatswebclone.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatBottomSheetDialog extends BottomSheetDialogFragment {
    public final String path;
    /**
     * Read by DialogBottomSheetCallback: while it stays above zero, a user drag is turned back
     * into the expanded state.
     */
    public int hideDelay = 10;
    /**
     * Set only in onCreateView; until then getWebView throws instead of returning null.
     */
    public WebView webView;

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_chat_view, container, false);
        View findViewById = view.findViewById(R.id.wbvChat);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<WebView>(R.id.wbvChat)");
        WebView webView = (WebView) findViewById;
        Intrinsics.checkNotNullParameter(webView, "<set-?>");
        this.webView = webView;
        ((LinearLayout) view.findViewById(R.id.root)).setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog);
        getWebView().getSettings().setAllowContentAccess(true);
        getWebView().getSettings().setAllowFileAccess(true);
        getWebView().loadUrl(Intrinsics.stringPlus("file:///", path));
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialog;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the same style that getTheme returns, so the dialog and the fragment agree on the
        // sheet's look.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetDialog);
        DialogInterface.OnShowListener onShowListener = new BottomSheetShowListener(this);
        dialog.setOnShowListener(onShowListener);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ChatBottomSheetDialog(@NotNull String path) {
        super();
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
    }

    /**
     * Throws UninitializedPropertyAccessException naming wbvChat when called before onCreateView
     * has stored the view.
     */
    @NotNull
    public final WebView getWebView() {
        WebView view = webView;
        if (view != null) {
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("wbvChat");
            throw null;
        }
    }
}
