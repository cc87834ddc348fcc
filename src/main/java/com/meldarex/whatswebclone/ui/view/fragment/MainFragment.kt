/*
 * Inflates the main menu layout, gathers its children into a FragmentMainBinding, gives each
 * option card a click listener and starts loading a banner ad. All of this happens inside
 * onCreateView. The binding must be assigned before the listener and ad code use it. The binding's
 * root, the same inflated view, is returned as the fragment's view. The host activity is cast to
 * MainActivity2 so its subtitle can be cleared.
 */
package com.meldarex.whatswebclone.ui.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import app.main.MainClickListener
import app.main.MainFragmentTapListener
import databinding.FragmentMainBinding

import com.meldarex.whatswebclone.R
import com.meldarex.whatswebclone.ui.view.activity.MainActivity2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class MainFragment : Fragment() {

    companion object{
        const val DEFAULT_TAB = 0
    }

    //Binding
    lateinit var binding: FragmentMainBinding

    override fun onCreateView(inflater: android.view.LayoutInflater,
                              container: android.view.ViewGroup?,
                              savedInstanceState: android.os.Bundle?
    ): android.view.View? {

        // The view is inflated with attachToRoot false because the fragment returns it and the
        // container attaches it.
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        // Every child view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The root is cast to ScrollView, so a layout with another root type throws a
        // ClassCastException before any child lookup. The argument order must match the binding
        // constructor's parameter order.
        binding = FragmentMainBinding(
            view as ScrollView,
            requireChild<AdView>(R.id.banner),
            requireChild<CardView>(R.id.crvAutoresponder),
            requireChild<CardView>(R.id.crvChatProbabilidad),
            requireChild<CardView>(R.id.crvEstado),
            requireChild<CardView>(R.id.crvMensajeDirecto),
            requireChild<CardView>(R.id.crvMensajeEliminado),
            requireChild<CardView>(R.id.crvWSWeb),
            requireChild<ImageView>(R.id.imageView),
            requireChild<ImageView>(R.id.imageView2),
            requireChild<ImageView>(R.id.imageView3),
            requireChild<ImageView>(R.id.imageView4),
            requireChild<ImageView>(R.id.imageView5),
            requireChild<ImageView>(R.id.imageView6),
            requireChild<TextView>(R.id.textView10),
            requireChild<TextView>(R.id.textView11),
            requireChild<TextView>(R.id.textView12),
            requireChild<TextView>(R.id.textView13),
            requireChild<TextView>(R.id.textView2),
            requireChild<TextView>(R.id.textView3),
            requireChild<TextView>(R.id.textView4),
            requireChild<TextView>(R.id.textView5),
            requireChild<TextView>(R.id.textView6),
            requireChild<TextView>(R.id.textView7),
            requireChild<TextView>(R.id.textView9)

        )

        (activity as MainActivity2).updateSubtitle("")

        // Four cards share MainClickListener and are told apart by indices 0 to 3. The other two
        // cards share MainFragmentTapListener with indices 0 and 1, so both index ranges must stay
        // in step with those listeners.
        binding.crvMensajeEliminado.setOnClickListener(MainClickListener(this, 0))

        binding.crvAutoresponder.setOnClickListener(MainFragmentTapListener(this, 0))

        binding.crvMensajeDirecto.setOnClickListener(MainClickListener(this, 1))

        binding.crvChatProbabilidad.setOnClickListener(MainFragmentTapListener(this, 1))

        binding.crvEstado.setOnClickListener(MainClickListener(this, 2))

        binding.crvWSWeb.setOnClickListener(MainClickListener(this, 3))

        // A default request with no extra targeting is built.
        val builder = AdRequest.Builder()
        val adRequest = builder.build()

        // Loading starts here, and the banner fills in without blocking the return.
        binding.banner.loadAd(adRequest)
        return binding.root
    }


}
