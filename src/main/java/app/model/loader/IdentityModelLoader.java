/*
 * Glide model loader that hands each model straight back as its own data, with no conversion or
 * I/O. handles accepts every model. buildLoadData keys the load by the model through ObjectKey and
 * uses an IdentityDataFetcher, which passes the model to the callback at once and reports it as
 * local data. IdentityLoaderFactory returns the one shared INSTANCE, cast to the requested types,
 * and ignores the registry it is given.
 */
package app.model.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * A {@link ModelLoader} that just returns whatever model has been provided.
 *
 * @param <Model> The type of the model.
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {

  /**
   * One instance serves every model type, because the loader keeps no state.
   */
  public static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

  @Deprecated
  public IdentityModelLoader() { }

  @Override
  public boolean handles(@NonNull Model model) {
    return true;
  }

  @Override
  public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height,
      @NonNull Options options) {
    // ObjectKey compares through the model's equals and hashCode, so two equal models share one
    // cache key.
    return new LoadData<>(new ObjectKey(model), new IdentityDataFetcher<>(model));
  }

  public static class IdentityLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
    public static final IdentityLoaderFactory<?> INSTANCE = new IdentityLoaderFactory<>();

    @Deprecated
    public IdentityLoaderFactory() { }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public ModelLoader<Model, Model> build(@NonNull ModelLoaderRegistry ignored) {
      // The cast holds for any Model because the loader never inspects the model's type.
      return (ModelLoader<Model, Model>) IdentityModelLoader.INSTANCE;
    }
  }

  public static class IdentityDataFetcher<Model> implements DataFetcher<Model> {
    public final Model model;

    public IdentityDataFetcher(Model model) {
      this.model = model;
    }

    @Override
    public void cleanup() { }

    @Override
    public void cancel() { }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
      // Delivers on the calling thread before loadData returns; with nothing opened, cleanup and
      // cancel have no work to do.
      callback.onDataReady(model);
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked") // The model is always of type Model.
    public Class<Model> getDataClass() {
      // Gives the runtime class, which can be a subclass of Model: a model declared as List but
      // built as an ArrayList reports ArrayList.class.
      return (Class<Model>) model.getClass();
    }
  }
}
