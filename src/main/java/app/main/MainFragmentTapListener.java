package app.main;

import android.view.View;
import android.widget.Toast;

import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.ui.view.fragment.ChatGuardadoFragment;
import com.meldarex.whatswebclone.ui.view.fragment.MainFragment;

/**
 * The home cards without a screen of their own: 0 (auto responder) is not available, 1 opens
 * the saved conversations.
 */
public final class MainFragmentTapListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final int index;

    public MainFragmentTapListener(MainFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 1) {
            MainClickListener.open(fragment, new ChatGuardadoFragment(), R.string.title_chat_guardado);
        } else {
            Toast.makeText(fragment.requireContext(), R.string.msgNoDisponible, Toast.LENGTH_SHORT).show();
        }
    }
}
