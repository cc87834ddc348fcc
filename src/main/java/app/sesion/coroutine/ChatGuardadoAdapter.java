/*
 * Lists saved .mht conversation files given as Uris in item_chat_guardado rows. Each row shows the
 * file name without .mht, and a tap hands the listener the file's encoded path.
 */
package app.sesion.coroutine;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.ui.view.fragment.ChatGuardadoFragment;

import java.util.ArrayList;

/** The saved conversations (.mht files); a tap hands the file's path on. */
public final class ChatGuardadoAdapter extends RecyclerView.Adapter<ChatGuardadoAdapter.ViewHolder> {
    public final Context context;
    /**
     * The adapter keeps the caller's list and has no setter; getItemCount reads it on each call.
     */
    public final ArrayList<Uri> chats;
    public final ChatGuardadoFragment.OnChatSelectedListener listener;

    public ChatGuardadoAdapter(Context context, ArrayList<Uri> chats, ChatGuardadoFragment.OnChatSelectedListener listener) {
        this.context = context;
        this.chats = chats;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_guardado, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Uri chat = chats.get(position);
        // "group.mht" shows as "group"; replace removes every ".mht" in the name, not only the
        // last one.
        holder.nombre.setText(chat.getLastPathSegment().replace(".mht", ""));
        // ChatBottomSheetDialog puts "file:///" before the path, so it gets the encoded path (a '#'
        // in a name is no URL fragment) without its leading slash.
        holder.itemView.setOnClickListener(v -> listener.onChatSelected(chat.getEncodedPath().substring(1)));
    }

    /**
     * Holds the name view of one row, looked up once per inflated view.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nombre;

        public ViewHolder(View view) {
            super(view);
            nombre = view.findViewById(R.id.txvNombre);
        }
    }
}
