/*
 * Abstract base for dumping a component's state; create returns a ComponentDumperImpl built from
 * an owner that is both a lifecycle owner and a view-model-store owner, together with its
 * ViewModelStore.
 */
package app.compat;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ComponentDumper {
    public static <T extends LifecycleOwner & ViewModelStoreOwner> ComponentDumper create(T owner) {
        return new ComponentDumperImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
