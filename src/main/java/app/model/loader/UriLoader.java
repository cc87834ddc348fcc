package app.model.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A simple model loader that translates {@link Uri Uris} to data using
 * a {@link UriFetcherFactory}.
 *
 * @param <Data> The type of data that will be loaded for a given {@link Uri}.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Only file, android.resource and content URIs are handled. A URI with no scheme gives a null
   * scheme, and HashSet.contains(null) is false for this set.
   */
  public static final Set<String> SCHEMES = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList(
          ContentResolver.SCHEME_FILE,
          ContentResolver.SCHEME_ANDROID_RESOURCE,
          ContentResolver.SCHEME_CONTENT)));

  /**
   * Decides the data type and how each URI is opened.
   */
  public final UriFetcherFactory<Data> factory;

  @Override
  public boolean handles(@NonNull Uri uri) {
    return SCHEMES.contains(uri.getScheme());
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri,
                                      int width, int height, @NonNull Options options) {
    // A new fetcher is built on each call; the key wraps the URI itself.
    return new LoadData<>(new ObjectKey(uri), factory.buildFetcher(uri));
  }

  public UriLoader(UriFetcherFactory<Data> factory) {
    this.factory = factory;
  }

  /**
   * Allows converting from a given {@link Uri} to a specific data type, such
   * as an {@link java.io.InputStream} or a
   * {@link ParcelFileDescriptor}.
   *
   * @param <Data> The type of data that will be loaded.
   */
  public interface UriFetcherFactory<Data> {
    /**
     * Called once per buildLoadData call, with the same Uri that goes into the cache key.
     */
    public DataFetcher<Data> buildFetcher(Uri uri);
  }

  /**
   * Loads {@link InputStream}s from {@link Uri}s.
   */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      UriFetcherFactory<InputStream> {
    /**
     * Held only to pass to each StreamFetcher.
     */
    public final ContentResolver resolver;

    public StreamFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(Uri uri) {
      return new StreamLocalUriFetcher(resolver, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(@NonNull ModelLoaderRegistry multiFactory) {
      // The registry is not used because a URI loader needs no nested loaders.
      return new UriLoader<>(this);
    }
  }

  /**
   * Loads ParcelFileDescriptors from Uris.
   */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      UriFetcherFactory<ParcelFileDescriptor> {

    public final ContentResolver resolver;

    public ParcelFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
      return new FileDescriptorLocalUriFetcher(resolver, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(@NonNull ModelLoaderRegistry multiFactory) {
      return new UriLoader<>(this);
    }
  }

  /**
   * Loads {@link AssetFileDescriptor}s from {@link Uri}s.
   */
  public static final class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
      UriFetcherFactory<AssetFileDescriptor> {
    public final ContentResolver resolver;

    public AssetFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(@NonNull ModelLoaderRegistry multiFactory) {
      // Each build returns a new loader that wraps this factory.
      return new UriLoader<>(this);
    }
  }
}
