/*
 * Coroutine body run on the main dispatcher that finishes DeletedMessageDialog's message list. It
 * wraps the loaded messages in a ChatAdapter stored on the dialog, gives messagesRecycler a
 * LinearLayoutManager and attaches the adapter. create copies the dialog and the message list into
 * a new instance for each start, and invoke runs that instance with Unit.
 */
package app.dialog2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.sesion.coroutine.ChatAdapter;
import y3.ChatEntity;

@DebugMetadata(
        c = "com.meldarex.whatswebclone.ui.view.dialog.MensajeEliminadoDialog$setupRecyclerView$1$1",
        f = "MensajeEliminadoDialog.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SetupAdapterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeletedMessageDialog dialog;
    public final List<ChatEntity> messages;

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetupAdapterContinuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation<?> completion) {
        return new SetupAdapterContinuation(this.dialog, this.messages, completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows when resumed with a failure result, leaving the dialog's list empty.
        ResultKt.throwOnFailure(result);
        DeletedMessageDialog dialog = this.dialog;
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Stored on the dialog first and read back below, so chatAdapter is set from this point
        // on.
        dialog.chatAdapter = new ChatAdapter(context, messages);
        RecyclerView recycler = this.dialog.messagesRecycler;
        // messagesRecycler is bound in DeletedMessageDialog.onCreate before the load is launched,
        // so it is set by the time this runs; otherwise this throws naming rcvMensajes.
        if (recycler != null) {
            context = this.dialog.getContext();
            // LinearLayoutManager defaults to a vertical list, one message per row.
            recycler.setLayoutManager(new LinearLayoutManager(context));
            recycler = this.dialog.messagesRecycler;
            if (recycler != null) {
                ChatAdapter adapter = this.dialog.chatAdapter;
                if (adapter != null) {
                    // Attached after the layout manager, so the first layout pass already has
                    // both.
                    recycler.setAdapter(adapter);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("chatAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rcvMensajes");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rcvMensajes");
            throw null;
        }
    }

    public SetupAdapterContinuation(DeletedMessageDialog dialog, List<ChatEntity> messages, Continuation completion) {
        // Arity 2 matches Function2, like MessageLoadContinuation.
        super(2, completion);
        this.dialog = dialog;
        this.messages = messages;
    }
}
