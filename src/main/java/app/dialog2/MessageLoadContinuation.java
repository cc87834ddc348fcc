/*
 * Coroutine body that loads the saved chats for a DeletedMessageDialog's user name on the
 * dispatcher it was launched on. It then starts SetupAdapterContinuation on the main dispatcher
 * with the list. create builds a fresh instance bound to the same dialog and the given completion,
 * and invoke runs that instance's invokeSuspend with Unit.
 */
package app.dialog2;

import com.meldarex.whatswebclone.WhatsWebCloneApp;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import y3.ChatEntity;

@DebugMetadata(
        c = "com.meldarex.whatswebclone.ui.view.dialog.MensajeEliminadoDialog$setupRecyclerView$1",
        f = "MensajeEliminadoDialog.kt",
        l = {},
        m = "invokeSuspend"
)
public final class MessageLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeletedMessageDialog dialog;

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MessageLoadContinuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation<?> completion) {
        return new MessageLoadContinuation(this.dialog, completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows the exception when the coroutine was resumed with a failure result, so the
        // query never runs in that case.
        ResultKt.throwOnFailure(result);
        Intrinsics.checkNotNullExpressionValue(this.dialog.getContext(), "context");
        String username = this.dialog.username;
        Intrinsics.checkNotNullParameter(username, "usuario");
        // Runs on the launching dispatcher, which is Dispatchers.Default when started from
        // DeletedMessageDialog.onCreate, so the query stays off the main thread.
        List<ChatEntity> messages = WhatsWebCloneApp.getDatabase().chatDao().getChatsByUser(username);
        // Hand the loaded messages to the main thread to fill the list.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new SetupAdapterContinuation(this.dialog, messages, null));
        return Unit.INSTANCE;
    }

    public MessageLoadContinuation(DeletedMessageDialog dialog, Continuation completion) {
        // Arity 2 matches Function2: a receiver value and a completion.
        super(2, completion);
        this.dialog = dialog;
    }
}
