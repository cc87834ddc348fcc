/*
 * Drives several internal building blocks the way their callers do, under Robolectric: the
 * model-loader registry, the URI loaders, the image header parser chain, a descriptor rewinder,
 * the material alert dialog builder, the task listener queue and the component dumper. Fetchers
 * are read through load(), which expects the callback to fire before loadData returns. Tests that
 * need a themed activity get one from themedActivity(), which stores two preferences first, and
 * the app database is closed after every test.
 */
package app;

import static com.meldarex.whatswebclone.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pools;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.compat.ComponentDumper;
import app.dialog.MaterialAlertDialogBuilder;
import app.dialog.OutsideTouchListener;
import app.model.loader.IdentityModelLoader;
import app.model.loader.ModelLoaderRegistry;
import app.model.loader.MultiModelLoader;
import app.model.loader.UriLoader;
import app.tasks.DirectExecutor;
import app.tasks.ListenerWrapper;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.WrappedTaskException;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.d_2;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.meldarex.whatswebclone.R;
import com.meldarex.whatswebclone.WhatsWebCloneApp;
import com.meldarex.whatswebclone.ui.view.activity.MainActivity2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import x2.m_2;

/** The library-like parts, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * The Robolectric application, used for cache files, resources, preferences and the content
     * resolver.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test and closes the database, so none stays open into the next one.
     */
    @After
    public void closeDatabase() {
        WhatsWebCloneApp.getDatabase().close();
    }

    /**
     * Collects whatever the fetcher hands back, a value or its exception; if the callback came
     * after loadData returned, this would return null, so only synchronous fetchers suit it.
     */
    private static Object load(ModelLoader.LoadData<?> data) {
        Object[] result = new Object[1];
        data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
            public void onDataReady(Object value) { result[0] = value; }
            public void onLoadFailed(Exception e) { result[0] = e; }
        });
        return result[0];
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registryBuildsLoadersFromItsEntries() {
        ModelLoaderRegistry registry = new ModelLoaderRegistry(new Pools.SimplePool<>(4));
        // An empty registry has no loader for String to String, and it throws rather than
        // returning null.
        assertThrows(Registry.NoModelLoaderAvailableException.class, () -> registry.buildModelLoader(String.class, String.class));

        registry.entries.add(new ModelLoaderRegistry.Entry(String.class, String.class, IdentityModelLoader.IdentityLoaderFactory.INSTANCE));
        ModelLoader<String, String> one = registry.buildModelLoader(String.class, String.class);
        // With one matching entry the registry returns that loader itself, not a wrapper.
        assertSame(IdentityModelLoader.INSTANCE, one);
        assertEquals("hola", load(one.buildLoadData("hola", 1, 1, new Options())));

        // An Object to Object entry also matches String, so two entries now apply.
        registry.entries.add(new ModelLoaderRegistry.Entry(Object.class, Object.class, IdentityModelLoader.IdentityLoaderFactory.INSTANCE));
        ModelLoader<String, String> several = registry.buildModelLoader(String.class, String.class);
        // Two matches come back combined in a MultiModelLoader, which still yields "hola" for
        // "hola".
        assertTrue(several instanceof MultiModelLoader);
        assertEquals("hola", load(several.buildLoadData("hola", 1, 1, new Options())));
        assertEquals(2, registry.getModelLoaders(String.class).size());
        // Data classes are listed in entry order: String first, then Object.
        assertEquals(List.of(String.class, Object.class), registry.getDataClasses(String.class));

        // A factory that asks the registry for its own pair while it is being built gets the empty loader.
        ModelLoaderRegistry recursive = new ModelLoaderRegistry(new Pools.SimplePool<>(4));
        Object[] inner = new Object[1];
        recursive.entries.add(new ModelLoaderRegistry.Entry(Integer.class, Integer.class, reg -> {
            inner[0] = reg.buildModelLoader(Integer.class, Integer.class);
            return IdentityModelLoader.INSTANCE;
        }));
        recursive.buildModelLoader(Integer.class, Integer.class);
        // The inner request saw the empty loader, not a recursive build of the same pair.
        assertSame(ModelLoaderRegistry.EMPTY_LOADER, inner[0]);
    }

    @Test
    public void uriLoadersOpenLocalUrisThroughTheContentResolver() throws Exception {
        File file = new File(context.getCacheDir(), "datos.txt");
        // "contenido" is 9 bytes, the size checked through the descriptor below.
        Files.write(file.toPath(), "contenido".getBytes());
        Uri uri = Uri.fromFile(file);
        ModelLoaderRegistry registry = new ModelLoaderRegistry(new Pools.SimplePool<>(4));
        ModelLoader<Uri, InputStream> streams = new UriLoader.StreamFactory(context.getContentResolver()).build(registry);
        // file, content and android.resource URIs are handled; an https URI is not.
        assertTrue(streams.handles(uri));
        assertTrue(streams.handles(Uri.parse("content://docs/1")));
        assertTrue(streams.handles(Uri.parse("android.resource://com.meldarex.whatswebclone/1")));
        assertFalse(streams.handles(Uri.parse("https://example.org/a.png")));
        // The stream loader reads the file back through the content resolver; try-with-resources
        // closes the stream.
        try (InputStream in = (InputStream) load(streams.buildLoadData(uri, 1, 1, new Options()))) {
            assertEquals("contenido", new String(in.readAllBytes()));
        }
        ModelLoader<Uri, ParcelFileDescriptor> descriptors = new UriLoader.ParcelFileDescriptorFactory(context.getContentResolver()).build(registry);
        try (ParcelFileDescriptor pfd = (ParcelFileDescriptor) load(descriptors.buildLoadData(uri, 1, 1, new Options()))) {
            assertEquals(9, pfd.getStatSize());
        }
        // The asset descriptor loader is only checked for its data class; nothing is loaded.
        assertEquals(android.content.res.AssetFileDescriptor.class, new UriLoader.AssetFileDescriptorFactory(context.getContentResolver())
                .build(registry).buildLoadData(uri, 1, 1, new Options()).fetcher.getDataClass());
    }

    /** A JPEG whose EXIF says "rotate 90" (orientation 6). */
    private static byte[] jpeg() {
        // Built from literal bytes so that the orientation the parsers must report is fixed; the
        // header test expects 6 from it.
        return new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xD9};
    }

    /** A stream that cannot mark, read first by a parser that knows nothing. */
    private static InputStream unmarkable(byte[] bytes) {
        // markSupported is false, so the caller's stream cannot be rewound by mark and reset; the
        // header test still expects the second parser to see the start.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    /**
     * Each stream overload reads 16 bytes before answering UNKNOWN or -1, so if the chain did not
     * restore the start, the next parser would begin 16 bytes in.
     */
    private static final ImageHeaderParser CLUELESS = new ImageHeaderParser() {
        public ImageType getType(InputStream is) throws java.io.IOException { is.read(new byte[16]); return ImageType.UNKNOWN; }
        public ImageType getType(java.nio.ByteBuffer bb) { return ImageType.UNKNOWN; }
        public int getOrientation(InputStream is, ArrayPool pool) throws java.io.IOException { is.read(new byte[16]); return -1; }
        public int getOrientation(java.nio.ByteBuffer bb, ArrayPool pool) { return -1; }
    };

    @Test
    public void headerParsersFindOrientationAndTypeFromTheStart() throws Exception {
        // 1 << 16 gives a 65,536-byte pool for the parsers' arrays.
        ArrayPool pool = new LruArrayPool(1 << 16);
        List<ImageHeaderParser> parsers = List.of(CLUELESS, new DefaultImageHeaderParser());
        // CLUELESS answers -1 first, then the default parser finds orientation 6 from the start,
        // although the stream could not be marked.
        assertEquals(6, d_2.a(parsers, unmarkable(jpeg()), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, d_2.b(parsers, unmarkable(jpeg()), pool));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2x2 ARGB_8888 bitmap compressed to PNG is recognised as PNG with alpha (PNG_A).
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(ImageHeaderParser.ImageType.PNG_A, d_2.b(parsers, unmarkable(png.toByteArray()), pool));
        // A PNG carries no orientation, so the chain returns -1; a null stream also gives -1.
        assertEquals(-1, d_2.a(parsers, unmarkable(png.toByteArray()), pool));
        assertEquals(-1, d_2.a(parsers, null, pool));
        // With CLUELESS alone nothing recognises the JPEG, so the type is UNKNOWN.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, d_2.b(List.of(CLUELESS), unmarkable(jpeg()), pool));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewinderHandsTheDescriptorOutFromTheStart() throws Exception {
        File file = new File(context.getCacheDir(), "abc.bin");
        Files.write(file.toPath(), new byte[] {'a', 'b', 'c'});
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // The factory declares ParcelFileDescriptor as its data class and builds a rewinder for
        // one descriptor.
        m_2.a_2 factory = new m_2.a_2();
        assertEquals(ParcelFileDescriptor.class, factory.a());
        x2.e_2<ParcelFileDescriptor> rewinder = factory.b(pfd);
        // Robolectric keeps descriptor offsets itself: they are read back through Os.lseek.
        Os.lseek(pfd.getFileDescriptor(), 2, OsConstants.SEEK_SET);
        // Starting from offset 2, a() returns the same descriptor with its offset moved back to 0.
        assertSame(pfd, rewinder.a());
        assertEquals(0, Os.lseek(pfd.getFileDescriptor(), 0, OsConstants.SEEK_CUR));
        // b() releases the rewinder; the test still closes the descriptor itself.
        rewinder.b();
        pfd.close();
    }

    /**
     * Stores SHOW_HISTORICO and VERSION before building MainActivity2, so its create-to-resume
     * setup already finds them in the preferences file.
     */
    private MainActivity2 themedActivity() {
        preferences.PreferenceHelper.putBoolean(context, "SHOW_HISTORICO", true);
        preferences.PreferenceHelper.putString(context, "VERSION", "v2.0.3");
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @Test
    public void materialDialogHasAnInsetShapedBackgroundAndOutsideTouchesCancelIt() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(themedActivity());
        AlertDialog dialog = builder.setMessage("¿Seguro?").create();
        dialog.show();
        // Lets pending work finish before the window is inspected.
        settle();
        Resources res = context.getResources();
        // The builder's insets are the four Material inset dimensions, with start and end taken as
        // left and right.
        assertEquals(new Rect(
                res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start),
                res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top),
                res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end),
                res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom)),
                builder.backgroundInsets);
        assertTrue(builder.background instanceof com.google.android.material.shape.MaterialShapeDrawable);
        // The window's decor background is an InsetDrawable, so the drawn dialog sits inside those
        // margins.
        assertTrue(dialog.getWindow().getDecorView().getBackground() instanceof InsetDrawable);

        View decor = dialog.getWindow().getDecorView();
        OutsideTouchListener listener = new OutsideTouchListener(dialog, builder.backgroundInsets);
        long now = SystemClock.uptimeMillis();
        View content = decor.findViewById(android.R.id.content);
        // One pixel past the insets from the content's top-left corner lies on the dialog, so the
        // touch is not consumed and the dialog stays.
        float insideX = content.getLeft() + builder.backgroundInsets.left + 1;
        float insideY = content.getTop() + builder.backgroundInsets.top + 1;
        assertFalse(listener.onTouch(decor, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, insideX, insideY, 0)));
        assertTrue(dialog.isShowing());
        // (0, 0) is outside the content plus its insets, so the touch cancels the dialog.
        listener.onTouch(decor, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tasksCompleteOnceAndWrappersRunTheMatchingListener() {
        List<String> heard = new ArrayList<>();
        Task<String> ok = new Task<>();
        // All three wrappers are queued before completion and use DirectExecutor, so they run
        // inside setResult.
        ok.listeners.a(new ListenerWrapper<>(new DirectExecutor(), (OnCompleteListener<String>) t -> heard.add("complete")));
        ok.listeners.a(new ListenerWrapper<>(new DirectExecutor(), (OnFailureListener) e -> heard.add("failure")));
        ok.listeners.a(new ListenerWrapper<>(new DirectExecutor(), (OnSuccessListener<String>) r -> heard.add("success " + r)));
        ok.setResult("sí");
        // Only the complete and success listeners ran, in queue order; the failure listener was
        // skipped.
        assertEquals(List.of("complete", "success sí"), heard);
        // A task completes once: a second result throws IllegalStateException, and so does reading
        // a result before any is set.
        assertThrows(IllegalStateException.class, () -> ok.setResult("otra"));
        assertThrows(IllegalStateException.class, () -> new Task<String>().getResult());

        heard.clear();
        Task<String> failed = new Task<>();
        RuntimeException cause = new RuntimeException("no");
        // The task fails before any listener is queued, so notifyIfComplete must flush the queue
        // afterwards.
        failed.setException(cause);
        // These run on the background executor, so settle() waits for them before the check.
        failed.listeners.a(new ListenerWrapper<>(TaskExecutors.BACKGROUND_EXECUTOR, (OnFailureListener) e -> heard.add("failure " + e.getMessage())));
        failed.listeners.a(new ListenerWrapper<>(TaskExecutors.BACKGROUND_EXECUTOR, (OnSuccessListener<String>) r -> heard.add("success")));
        failed.notifyIfComplete();
        settle();
        assertEquals(List.of("failure no"), heard);
        assertFalse(failed.isSuccessful());
        // getResult on a failed task throws WrappedTaskException, with the original exception as
        // its cause.
        assertSame(cause, assertThrows(WrappedTaskException.class, failed::getResult).getCause());
    }

    @Test
    public void componentDumperDumpsTheOwnersLoaders() {
        MainActivity2 activity = themedActivity();
        // Loader id 7 is registered on the activity so the dump has a loader to list.
        LoaderManager.getInstance(activity).initLoader(7, null, new LoaderManager.LoaderCallbacks<Object>() {
            public Loader<Object> onCreateLoader(int id, android.os.Bundle args) { return new Loader<>(context); }
            public void onLoadFinished(Loader<Object> loader, Object data) { }
            public void onLoaderReset(Loader<Object> loader) { }
        });
        StringWriter out = new StringWriter();
        // An empty prefix, no file descriptor and no arguments; the output is read back from the
        // StringWriter.
        ComponentDumper.create(activity).dump("", null, new PrintWriter(out), new String[0]);
        assertTrue(out.toString().contains("Loaders:"));
        assertTrue(out.toString().contains("#7"));
    }
}
