/*
 * Fills the item_sesion grid. The item count is the number of sessions plus one, because position
 * 0 is the new-session tile and saved sessions are shifted by one. A tap calls the
 * SessionClickListener with null for the new tile or with the session entity. A long press on a
 * saved session asks for confirmation, then launches DeleteSesionCoroutine on the IO dispatcher in
 * GlobalScope. decode turns a stored data URI into a bitmap; when that fails the tile shows
 * ic_profile.
 */
package app.sesion.coroutine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import y3.SesionEntity;

/**
 * The sessions grid: the first tile starts a new session (QR scan), the others are the saved
 * sessions (picture and title). A long press on a saved one offers to delete it.
 */
public final class SesionAdapter extends RecyclerView.Adapter<SesionAdapter.ViewHolder> {
    public final Context context;
    public final MainActivity.SessionClickListener listener;
    /**
     * Starts empty, so before setItems the grid shows only the new-session tile.
     */
    public List<SesionEntity> sesiones = new ArrayList<>();

    public SesionAdapter(Context context, MainActivity.SessionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<SesionEntity> sesiones) {
        this.sesiones = sesiones;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 3 saved sessions make 4 items.
        return sesiones.size() + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sesion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == 0) {
            holder.title.setText(R.string.nueva_sesion);
            holder.image.setImageResource(R.drawable.ic_add);
            holder.itemView.setOnClickListener(v -> listener.onSessionSelected(null));
            // Holders are recycled, so the long-press listener is cleared; otherwise a holder last
            // bound to a saved session would offer deletion on the new tile.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // Position 1 maps to sesiones[0].
        SesionEntity sesion = sesiones.get(position - 1);
        holder.title.setText(sesion.title);
        Bitmap picture = decode(sesion.imagen);
        // decode returns null for a missing comma, bad Base64 or bytes that do not form an image,
        // and each of these shows the default picture.
        if (picture != null) {
            holder.image.setImageBitmap(picture);
        } else {
            holder.image.setImageResource(R.drawable.ic_profile);
        }
        holder.itemView.setOnClickListener(v -> listener.onSessionSelected(sesion));
        holder.itemView.setOnLongClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.msgEliminarSesion, sesion.title))
                    .setPositiveButton(R.string.eliminar, (dialog, which) -> BuildersKt.launch(GlobalScope.INSTANCE,
                            Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteSesionCoroutine(this, sesion)))
                    .setNegativeButton(R.string.cancelar, null)
                    .show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /** The picture is a data URI ("data:image/png;base64,..."). */
    private static Bitmap decode(String imagen) {
        // A null string gives -1 and so null; for "data:image/png;base64,AAAA" only the text after
        // the first comma is decoded.
        int comma = imagen == null ? -1 : imagen.indexOf(',');
        if (comma < 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(imagen.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imvSesion);
            title = view.findViewById(R.id.txvTitulo);
        }
    }
}
