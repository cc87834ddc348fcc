package app.model.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.Registry.NoModelLoaderAvailableException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Contains all {@link ModelLoaderFactory ModelLoaderFactories} registered for various model classes and data classes
 * and allows building new {@link ModelLoader ModelLoaders} for a given model/data class pair from the set of
 * relevant registered factories.
 */
public class ModelLoaderRegistry {

  /**
   * Shared instance that every registry stores in its placeholder field.
   */
  public static final Placeholder PLACEHOLDER = new Placeholder();

  /**
   * Scanned in list order on every lookup, so this order decides the order of built loaders and of
   * returned data classes.
   */
  public final List<Entry<?, ?>> entries = new ArrayList<>();
  /**
   * Entries whose factory is running in the current call chain. The lookup methods are
   * synchronized and Java monitors are reentrant, so a factory can call back into this registry on
   * the same thread and see these marks.
   */
  public final Set<Entry<?, ?>> building = new HashSet<>();
  public final Pool<List<Throwable>> listPool;
  public final Placeholder placeholder;

  public ModelLoaderRegistry(@NonNull Pool<List<Throwable>> throwableListPool) {
    Placeholder placeholder = PLACEHOLDER;
    listPool = throwableListPool;
    this.placeholder = placeholder;
  }

  /**
   * A factory that returns null fails here with a NullPointerException instead of adding a null
   * loader.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final <Model, Data> ModelLoader<Model, Data> buildLoader(@NonNull Entry<?, ?> entry) {
    ModelLoader loader = entry.factory.build(this);
    Objects.requireNonNull(loader, "Argument must not be null");
    return loader;
  }

  /**
   * Returns one loader when one entry matches and a MultiModelLoader when several do. Returns
   * EMPTY_LOADER when nothing matched but some entry was skipped as in progress. Throws
   * NoModelLoaderAvailableException when nothing matched and nothing was skipped.
   */
  @SuppressWarnings("unchecked")
  public synchronized <Model, Data> ModelLoader<Model, Data> buildModelLoader(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
    try {
      List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
      boolean ignoredAnyRegisteredLoaders = false;
      for (Entry<?, ?> entry : entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if they haven't been created earlier in the chain. For example:
        // If we have modelClassA -> modelClassB(Factory1) and modelClassB -> modelClassA(Factory2)
        // then a request for modelClassA will usually subsequently create a new request for
        // modelClassB which will attempt to then grab modelClassA's factory again (Factory2)
        // which will attempt to create a new modelClassB request which will attempt to recreate
        // modelClassA's factory.... To avoid this, if we're currently creating a modelClassA loader
        // we ignore the modelClassA entry the second time around in the recursive call.
        if (building.contains(entry)) {
          // Set for any skipped entry, even one whose classes would not have matched this request.
          ignoredAnyRegisteredLoaders = true;
          continue;
        }
        // Matching uses assignability, so an entry registered for Object as its model class
        // matches every model class.
        if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
          // If build throws, the remove below is skipped; the catch clears the whole set instead.
          building.add(entry);
          loaders.add(this.<Model, Data>buildLoader(entry));
          building.remove(entry);
        }
      }
      if (loaders.size() > 1) {
        Objects.requireNonNull(placeholder);
        return new MultiModelLoader<>(loaders, listPool);
      } else if (loaders.size() == 1) {
        return loaders.get(0);
      } else {
        if (ignoredAnyRegisteredLoaders) {
          return (ModelLoader<Model, Data>) EMPTY_LOADER;
        }
        throw new NoModelLoaderAvailableException(modelClass, dataClass);
      }
    } catch (Throwable t) {
      // Clear the in-progress marks so a failed build cannot leave an entry marked, which would
      // make later lookups skip it. Outer calls in the chain clear again as the exception passes
      // through.
      building.clear();
      throw t;
    }
  }

  /**
   * Builds loaders for every entry whose model class matches, whatever its data class. Returns an
   * empty list rather than throwing when nothing matches.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(
      @NonNull Class<Model> modelClass) {
    try {
      List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
      for (Entry<?, ?> entry : entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if they haven't been created earlier in the chain. For example:
        // If we have modelClassA -> modelClassB(Factory1) and modelClassB -> modelClassA(Factory2)
        // then a request for modelClassA will usually subsequently create a new request for
        // modelClassB which will attempt to then grab modelClassA's factory again (Factory2)
        // which will attempt to create a new modelClassB request which will attempt to re-create
        // modelClassA's factory.... To avoid this, if we're currently creating a modelClassA loader
        // we ignore the modelClassA entry the second time around in the recursive call.
        if (building.contains(entry)) {
          continue;
        }
        if (entry.modelClass.isAssignableFrom(modelClass)) {
          building.add(entry);
          ModelLoader loader = entry.factory.build(this);
          Objects.requireNonNull(loader, "Argument must not be null");
          loaders.add(loader);
          building.remove(entry);
        }
      }
      return loaders;
    } catch (Throwable t) {
      building.clear();
      throw t;
    }
  }

  /**
   * Lists distinct data classes in entry order without running any factory, so the in-progress set
   * plays no part here.
   */
  public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
    List<Class<?>> result = new ArrayList<>();
    for (Entry<?, ?> entry : entries) {
      if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        result.add(entry.dataClass);
      }
    }
    return result;
  }

  public static class Placeholder { }

  /**
   * @param <Model> The type of model that the factory will build a loader for.
   * @param <Data>  The type of data that the loader will provide.
   */
  public static class Entry<Model, Data> {
    /**
     * Entry keeps the default identity equals, so the in-progress set tracks each registered entry
     * separately, even when two entries have the same classes.
     */
    public final Class<Model> modelClass;
    public final Class<Data> dataClass;
    public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

    public Entry(
        @NonNull Class<Model> modelClass,
        @NonNull Class<Data> dataClass,
        @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }
  }

  /** Loader returned when every matching entry is already being built; it handles nothing. */
  public static class EmptyModelLoader implements ModelLoader<Object, Object> {

    @Override
    public boolean handles(@NonNull Object model) {
      return false;
    }

    @Override
    public @Nullable LoadData<Object> buildLoadData(@NonNull Object model, int width, int height,
        @NonNull Options options) {
      return null;
    }
  }

  public static final ModelLoader<Object, Object> EMPTY_LOADER =
      new EmptyModelLoader();
}
