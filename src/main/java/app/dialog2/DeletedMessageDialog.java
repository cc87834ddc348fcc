/*
 * Plain dialog that lists the stored chat messages for one user name, with a close icon and the
 * name shown at the top. The constructor makes the window background transparent. onCreate
 * inflates the layout, binds the views and launches MessageLoadContinuation. That coroutine reads
 * the user's chats and then starts SetupAdapterContinuation on the main dispatcher, which attaches
 * a ChatAdapter to messagesRecycler. chatAdapter stays unset until that second step has run.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldarex.whatswebclone.R;

import app.browser.ClickDispatcher;
import app.sesion.coroutine.ChatAdapter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeletedMessageDialog extends Dialog {

    public final String username;

    public ImageView closeButton;
    public TextView usernameText;
    public RecyclerView messagesRecycler;
    /**
     * Assigned by SetupAdapterContinuation after the messages load, not in onCreate.
     */
    public ChatAdapter chatAdapter;

    public DeletedMessageDialog(Context context, @NotNull String usuario) {
        super(context);
        Intrinsics.checkNotNullParameter(usuario, "usuario");
        this.username = usuario;
        this.setCancelable(true);
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        // ColorDrawable(0) is fully transparent, so only the layout's own background and shape
        // show.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView,
        // otherwise the window throws.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_mensaje_eliminado);
        View findViewById = this.findViewById(R.id.imvClose);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.imvClose)");
        this.closeButton = (ImageView)findViewById;
        findViewById = this.findViewById(R.id.rcvMensajes);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rcvMensajes)");
        this.messagesRecycler = (RecyclerView)findViewById;
        findViewById = this.findViewById(R.id.txvUsuario);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.txvUsuario)");
        this.usernameText = (TextView)findViewById;
        ImageView close = this.closeButton;
        if (close != null) {
            close.setOnClickListener(new ClickDispatcher(this));
            TextView usernameView = this.usernameText;
            if (usernameView != null) {
                usernameView.setText((CharSequence)this.username);
                // The context names no dispatcher, so GlobalScope runs the load on
                // Dispatchers.Default, off the main thread. messagesRecycler has already been
                // bound above by the time the second step uses it.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new MessageLoadContinuation(this, null));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("txvUsuario");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imvClose");
            throw null;
        }
    }
}
