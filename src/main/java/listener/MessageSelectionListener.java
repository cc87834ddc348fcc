/*
 * A tapped row opens a dialog for its sender: only usuario is passed on, and the row's text, date
 * and id are not used.
 */
package listener;

import app.dialog2.DeletedMessageDialog;

import com.meldarex.whatswebclone.ui.view.fragment.MensajeEliminadoFragment;

import y3.ChatEntity;

/** Opens the stored messages of the sender whose row was tapped. */
public final class MessageSelectionListener implements MensajeEliminadoFragment.OnMessageSelectedListener {
    public final MensajeEliminadoFragment fragment;

    public MessageSelectionListener(MensajeEliminadoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageSelected(ChatEntity message) {
        // requireContext throws if the fragment is detached.
        new DeletedMessageDialog(fragment.requireContext(), message.usuario).show();
    }
}
