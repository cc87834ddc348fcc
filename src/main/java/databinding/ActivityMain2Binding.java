/*
 * Keeps one screen's views in final fields set once by the constructor, so the activity reaches
 * each view without a lookup. Nothing is checked, so a null argument stays null.
 */
package databinding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

/** The views of activity_main2, found by MainActivity2. */
public final class ActivityMain2Binding {
    public final ConstraintLayout root;
    public final CardView cardView;
    public final Guideline guideline2;
    public final Guideline guideline3;
    public final FragmentContainerView navHostFragment;
    public final TextView textView;
    public final TextView txvSubTitle;
    public final TextView txvVersion;

    /**
     * guideline2 and guideline3 share a type, as do the three TextViews, so swapping two such
     * arguments still compiles but binds a field to the wrong view.
     */
    public ActivityMain2Binding(ConstraintLayout root, CardView cardView, Guideline guideline2, Guideline guideline3,
            FragmentContainerView navHostFragment, TextView textView, TextView txvSubTitle, TextView txvVersion) {
        this.root = root;
        this.cardView = cardView;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.navHostFragment = navHostFragment;
        this.textView = textView;
        this.txvSubTitle = txvSubTitle;
        this.txvVersion = txvVersion;
    }
}
