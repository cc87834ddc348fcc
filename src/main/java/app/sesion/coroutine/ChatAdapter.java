/*
 * Binds ChatEntity rows to item_chat views. The constructor chooses the mode. With a listener the
 * list starts empty, is filled through setItems, and each row is clickable. With a list the given
 * list is shown as it is and the sender name is hidden on every row.
 */
package app.sesion.coroutine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.ui.view.fragment.MensajeEliminadoFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import y3.ChatEntity;

/**
 * Captured messages. Built with a listener it is the chat list (one row per sender, its newest
 * message; a tap opens the sender); built with a list it shows one sender's messages.
 */
public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    public final Context context;
    public final MensajeEliminadoFragment.OnMessageSelectedListener listener;
    public List<ChatEntity> chats;
    /**
     * Day/month/year with 24-hour time in the device's default locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    public ChatAdapter(Context context, MensajeEliminadoFragment.OnMessageSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.chats = new ArrayList<>();
    }

    public ChatAdapter(Context context, List<ChatEntity> messages) {
        this.context = context;
        this.listener = null;
        // The caller's list is kept as is rather than copied.
        this.chats = messages;
    }

    public void setItems(List<ChatEntity> chats) {
        this.chats = chats;
        // notifyDataSetChanged rebinds every visible row after the list is swapped.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatEntity chat = chats.get(position);
        holder.usuario.setText(chat.usuario);
        holder.mensaje.setText(chat.mensaje);
        // A message without a date shows empty text instead of failing in format.
        holder.fecha.setText(chat.fecha == null ? "" : format.format(chat.fecha));
        if (listener != null) {
            // The click listener is set on each bind because holders are recycled across
            // positions, and each bind captures that row's chat.
            holder.itemView.setOnClickListener(v -> listener.onMessageSelected(chat));
        } else {
            // One adapter always stays in one mode, so a hidden sender name never needs to be made
            // visible again.
            holder.usuario.setVisibility(View.GONE);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView usuario;
        public final TextView mensaje;
        public final TextView fecha;

        public ViewHolder(View view) {
            super(view);
            usuario = view.findViewById(R.id.txvUsuario);
            mensaje = view.findViewById(R.id.txvMensaje);
            fecha = view.findViewById(R.id.txvFecha);
        }
    }
}
