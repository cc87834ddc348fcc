/*
 * Shows the status images and videos given as Uris in the item_state grid. Glide loads each Uri
 * center-cropped into its row's image view.
 */
package app.sesion.coroutine;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meldarex.whatswebclone.R;

import java.util.ArrayList;
import java.util.List;

/** The statuses grid: a thumbnail of each status image or video. */
public final class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> {
    public final Context context;
    /**
     * No method here changes this list; getItemCount reads it on each call, so code that replaces
     * it must also notify the adapter.
     */
    public List<Uri> states = new ArrayList<>();

    public StateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_state, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide ties the request to the context, and into() on a recycled view drops that view's
        // earlier request before loading the new Uri.
        Glide.with(context).load(states.get(position)).centerCrop().into(holder.image);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imvEstado);
        }
    }
}
