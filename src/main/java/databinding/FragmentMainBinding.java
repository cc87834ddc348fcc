/*
 * Keeps the home screen's 25 views in final fields set once by the constructor, so MainFragment
 * needs no lookups. Nothing is checked, so a null argument stays null.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdView;

/** The views of fragment_main, found by MainFragment. */
public final class FragmentMainBinding {
    /**
     * The top view is a ScrollView, so code that needs this screen's root gets a ScrollView, not a
     * ConstraintLayout as in the other bindings.
     */
    public final ScrollView root;
    public final AdView banner;
    /**
     * Six CardView fields follow; adding another needs a field, a constructor parameter and an
     * assignment, all kept in the same order.
     */
    public final CardView crvAutoresponder;
    public final CardView crvChatProbabilidad;
    public final CardView crvEstado;
    public final CardView crvMensajeDirecto;
    public final CardView crvMensajeEliminado;
    public final CardView crvWSWeb;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    /**
     * The TextView fields are in text order, so textView10 to textView13 come before textView2;
     * there is no textView1 or textView8.
     */
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView9;

    /**
     * Takes 25 arguments in field order; the six CardViews, six ImageViews and eleven TextViews
     * each share a type, so a swapped pair within a group compiles and silently binds the wrong
     * view.
     */
    public FragmentMainBinding(ScrollView root, AdView banner, CardView crvAutoresponder, CardView crvChatProbabilidad,
            CardView crvEstado, CardView crvMensajeDirecto, CardView crvMensajeEliminado, CardView crvWSWeb,
            ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4,
            ImageView imageView5, ImageView imageView6, TextView textView10, TextView textView11,
            TextView textView12, TextView textView13, TextView textView2, TextView textView3, TextView textView4,
            TextView textView5, TextView textView6, TextView textView7, TextView textView9) {
        this.root = root;
        this.banner = banner;
        this.crvAutoresponder = crvAutoresponder;
        this.crvChatProbabilidad = crvChatProbabilidad;
        this.crvEstado = crvEstado;
        this.crvMensajeDirecto = crvMensajeDirecto;
        this.crvMensajeEliminado = crvMensajeEliminado;
        this.crvWSWeb = crvWSWeb;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView9 = textView9;
    }
}
