/*
 * Keeps the deleted-messages screen's views in final fields set once by the constructor; no
 * argument is checked, so a null passed in stays null.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bitvale.switcher.SwitcherX;

/** The views of fragment_mensaje_eliminado, found by MensajeEliminadoFragment. */
public final class MensajeEliminadoBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnPermiso;
    /**
     * root, cnlChats and cnlPermiso are all ConstraintLayouts, so they can be told apart only by
     * their position in the constructor.
     */
    public final ConstraintLayout cnlChats;
    public final ConstraintLayout cnlPermiso;
    public final Guideline guideline8;
    public final RecyclerView rcvChats;
    public final TextView textView18;
    public final TextView textView20;
    public final SwitcherX toggleButton;

    /**
     * Arguments follow field order; three ConstraintLayouts and two TextViews share types, so
     * swapping one of those pairs compiles but binds the wrong view.
     */
    public MensajeEliminadoBinding(ConstraintLayout root, AppCompatButton btnPermiso, ConstraintLayout cnlChats,
            ConstraintLayout cnlPermiso, Guideline guideline8, RecyclerView rcvChats, TextView textView18,
            TextView textView20, SwitcherX toggleButton) {
        this.root = root;
        this.btnPermiso = btnPermiso;
        this.cnlChats = cnlChats;
        this.cnlPermiso = cnlPermiso;
        this.guideline8 = guideline8;
        this.rcvChats = rcvChats;
        this.textView18 = textView18;
        this.textView20 = textView20;
        this.toggleButton = toggleButton;
    }
}
