/*
 * Replaces the deleted-messages list's items with each list the LiveData emits; the fragment's
 * chatAdapter must be set before observing starts, or the first emission fails.
 */
package observer;

import androidx.lifecycle.Observer;

import com.meldarex.whatswebclone.ui.view.fragment.MensajeEliminadoFragment;

import java.util.List;

import y3.ChatEntity;

/** Hands each new chat summary to the deleted-messages list. */
public final class ChatListObserver implements Observer<List<ChatEntity>> {
    public final MensajeEliminadoFragment fragment;

    public ChatListObserver(MensajeEliminadoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<ChatEntity> chats) {
        fragment.chatAdapter.setItems(chats);
    }
}
