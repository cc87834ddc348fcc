/*
 * Replacement for the coroutine click helper of org.jetbrains.anko (not served): each click runs
 * the suspend handler (scope, view) in a coroutine on the main thread.
 */
package t8;

import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class b_2 {
    /** context null (default mask 1) means the main thread. */
    @SuppressWarnings("unchecked")
    public static void a(View view, CoroutineContext context, Function3 handler, int defaults) {
        CoroutineContext dispatcher = context != null ? context : Dispatchers.getMain();
        view.setOnClickListener(v -> BuildersKt.launch(GlobalScope.INSTANCE, dispatcher, CoroutineStart.DEFAULT,
                (scope, continuation) -> handler.invoke(scope, v, continuation)));
    }
}
