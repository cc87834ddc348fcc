package listener;

import com.meldarex.whatswebclone.ui.view.fragment.ChatGuardadoFragment;

/** Opens the saved conversation that was tapped, after the interstitial if one is loaded. */
public final class ChatSelectionListener implements ChatGuardadoFragment.OnChatSelectedListener {
    public final ChatGuardadoFragment fragment;

    public ChatSelectionListener(ChatGuardadoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChatSelected(String uri) {
        ChatGuardadoFragment.showAdThenSheet(fragment, uri);
    }
}
