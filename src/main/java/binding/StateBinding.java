package binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_state, found by StateFragment. There is one variant of it. */
public final class StateBinding {
    public final ConstraintLayout root;
    public final Guideline guideline7;
    public final RecyclerView rcvState;
    public final int variant = 0;

    public StateBinding(ConstraintLayout root, Guideline guideline7, RecyclerView rcvState) {
        this.root = root;
        this.guideline7 = guideline7;
        this.rcvState = rcvState;
    }
}
