/*
 * Combines loaders for one model/data pair. buildLoadData asks every loader that handles the model
 * for LoadData and wraps the resulting fetchers in a MultiFetcher. The MultiFetcher runs them one
 * at a time in list order and moves on whenever a fetcher fails or delivers null. It reports a
 * GlideException holding the gathered exceptions once the last fetcher fails. The exception list
 * is taken from a shared pool in loadData and returned to it in cleanup.
 */
package app.model.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools.Pool;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins several loaders of one model/data pair: the data comes from the first of their fetchers
 * that delivers it, trying the next one after each failure.
 */
public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
  /**
   * The order of this list is the order in which the fetchers are tried.
   */
  public final List<ModelLoader<Model, Data>> modelLoaders;
  public final Pool<List<Throwable>> exceptionListPool;

  public MultiModelLoader(@NonNull List<ModelLoader<Model, Data>> modelLoaders,
      @NonNull Pool<List<Throwable>> exceptionListPool) {
    this.modelLoaders = modelLoaders;
    this.exceptionListPool = exceptionListPool;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
    // Each loader that yields LoadData overwrites the key: if loaders A and B both do, the result
    // has B's key and the fetchers [A, B].
    Key sourceKey = null;
    List<DataFetcher<Data>> fetchers = new ArrayList<>();
    for (ModelLoader<Model, Data> loader : modelLoaders) {
      if (loader.handles(model)) {
        LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
        if (loadData != null) {
          sourceKey = loadData.sourceKey;
          fetchers.add(loadData.fetcher);
        }
      }
    }
    // Null when no loader produced LoadData, so the result never wraps an empty fetcher list.
    return fetchers.isEmpty() ? null : new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, exceptionListPool));
  }

  @Override
  public boolean handles(@NonNull Model model) {
    // True as soon as any one loader handles the model.
    for (ModelLoader<Model, Data> loader : modelLoaders) {
      if (loader.handles(model)) {
        return true;
      }
    }
    return false;
  }

  public static class MultiFetcher<Data> implements DataFetcher<Data>, DataFetcher.DataCallback<Data> {
    public final List<DataFetcher<Data>> fetchers;
    public final Pool<List<Throwable>> throwableListPool;
    /**
     * Index of the fetcher now running; it starts at 0 and only startNextOrFail increases it.
     */
    public int currentIndex;
    public Priority priority;
    public DataCallback<? super Data> callback;
    @Nullable public List<Throwable> exceptions;

    public MultiFetcher(@NonNull List<DataFetcher<Data>> fetchers, @NonNull Pool<List<Throwable>> throwableListPool) {
      this.fetchers = fetchers;
      this.throwableListPool = throwableListPool;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
      this.priority = priority;
      this.callback = callback;
      // The pool may hand back null, in which case a new list is used.
      List<Throwable> list = throwableListPool.acquire();
      exceptions = list != null ? list : new ArrayList<>();
      // This object is passed as the callback, so each fetcher's result comes back through
      // onDataReady or onLoadFailed.
      fetchers.get(currentIndex).loadData(priority, this);
    }

    @Override
    public void cleanup() {
      // The pooled list is cleared before it is released so the next user gets it empty; every
      // fetcher is cleaned, not only the ones that ran.
      if (exceptions != null) {
        exceptions.clear();
        throwableListPool.release(exceptions);
        exceptions = null;
      }
      for (DataFetcher<Data> fetcher : fetchers) {
        fetcher.cleanup();
      }
    }

    @Override
    public void cancel() {
      for (DataFetcher<Data> fetcher : fetchers) {
        fetcher.cancel();
      }
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      // The data class and source come from the first fetcher; buildLoadData only builds a
      // MultiFetcher with at least one fetcher.
      return fetchers.get(0).getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return fetchers.get(0).getDataSource();
    }

    @Override
    public void onDataReady(@Nullable Data data) {
      // Null data counts as a failure and moves on to the next fetcher, but adds no exception.
      if (data != null) {
        callback.onDataReady(data);
      } else {
        startNextOrFail();
      }
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
      // exceptions is set in loadData, which must therefore have run before any failure arrives.
      exceptions.add(e);
      startNextOrFail();
    }

    private void startNextOrFail() {
      // With three fetchers: a failure at index 0 moves to 1, a failure at 1 moves to 2, and a
      // failure at 2 (size - 1) reports the final error.
      if (currentIndex < fetchers.size() - 1) {
        currentIndex++;
        fetchers.get(currentIndex).loadData(priority, this);
      } else {
        // The exceptions are copied because the pooled list is cleared and reused after cleanup.
        callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList<>(exceptions)));
      }
    }
  }
}
