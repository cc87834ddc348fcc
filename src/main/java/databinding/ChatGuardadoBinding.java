/*
 * Keeps the saved-chats screen's views in final fields set once by the constructor; no argument is
 * checked, so each field is exactly what the caller passed.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

/** The views of fragment_chat_guardado, found by ChatGuardadoFragment. */
public final class ChatGuardadoBinding {
    public final ConstraintLayout root;
    public final AdView banner;
    public final Guideline guideline7;
    public final ImageView imvEmpty;
    public final RecyclerView rcvChatGuardado;
    public final TextView txvEmpty;

    /**
     * The parameter order matches the fields, and all six types differ, so a swapped argument
     * fails to compile rather than binding the wrong view.
     */
    public ChatGuardadoBinding(ConstraintLayout root, AdView banner, Guideline guideline7, ImageView imvEmpty,
            RecyclerView rcvChatGuardado, TextView txvEmpty) {
        this.root = root;
        this.banner = banner;
        this.guideline7 = guideline7;
        this.imvEmpty = imvEmpty;
        this.rcvChatGuardado = rcvChatGuardado;
        this.txvEmpty = txvEmpty;
    }
}
