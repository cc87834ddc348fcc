package app.compat;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Dumps the loaders of one owner through androidx.loader's LoaderManager, which keeps them in the
 * owner's view model store.
 */
public final class ComponentDumperImpl extends ComponentDumper {
    public final LoaderManager loaderManager;

    public <T extends LifecycleOwner & ViewModelStoreOwner> ComponentDumperImpl(T owner, ViewModelStore store) {
        this.loaderManager = LoaderManager.getInstance(owner);
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        loaderManager.dump(prefix, fd, writer, args);
    }
}
