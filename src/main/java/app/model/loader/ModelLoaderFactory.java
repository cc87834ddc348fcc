package app.model.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Builds the {@link ModelLoader} of one model/data class pair; the registry is handed in so that
 * a loader can be made from other registered loaders.
 */
public interface ModelLoaderFactory<T, Y> {
  @NonNull
  ModelLoader<T, Y> build(@NonNull ModelLoaderRegistry multiFactory);
}
