/*
 * Handles taps on the home cards, with one listener per card holding its index. onClick turns the
 * index into one of three actions: it replaces the home fragment with a screen through open, shows
 * SendMessageDialog as a bottom sheet, or starts MainActivity. open is static so that
 * MainFragmentTapListener can use the same screen switch.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog2.SendMessageDialog;

import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity2;
import com.meldarex.whatswebclone.ui.view.fragment.MainFragment;
import com.meldarex.whatswebclone.ui.view.fragment.MensajeEliminadoFragment;
import com.meldarex.whatswebclone.ui.view.fragment.StateFragment;

/**
 * The home cards: 0 deleted messages, 1 direct message, 2 statuses, 3 WhatsApp Web sessions.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final int index;

    public MainClickListener(MainFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Index 3, and any other value not listed, falls to default and starts MainActivity.
        switch (index) {
            case 0:
                open(fragment, new MensajeEliminadoFragment(), R.string.title_mensaje_eliminado);
                break;
            case 1:
                // The sheet is shown on the parent fragment manager under the tag
                // "MY_BOTTOM_SHEET".
                new SendMessageDialog().show(fragment.getParentFragmentManager(), "MY_BOTTOM_SHEET");
                break;
            case 2:
                open(fragment, new StateFragment(), R.string.title_estados);
                break;
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), MainActivity.class));
                break;
        }
    }

    /** Shows a screen in place of the home menu; back returns to the menu. */
    public static void open(MainFragment fragment, Fragment screen, int subtitle) {
        ((MainActivity2) fragment.requireActivity()).updateSubtitle(fragment.getString(subtitle));
        // The subtitle is set first; the cast requires a MainActivity2 host. addToBackStack(null)
        // makes back pop the screen and show the home fragment again.
        fragment.getParentFragmentManager().beginTransaction()
                .replace(R.id.navHostFragment, screen)
                .addToBackStack(null)
                .commit();
    }
}
