/*
 * Wraps a ParcelFileDescriptor so it can be handed out repeatedly from offset zero: a() seeks the
 * descriptor to the start and returns the same instance, while b() holds nothing to release. a_2
 * creates an m_2 for a ParcelFileDescriptor and reports that type; b_2 only holds the descriptor.
 */
package x2;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

/**
 * Data rewinder implementation for files opened as {@link ParcelFileDescriptor}.
 */
public final class m_2 implements e_2<ParcelFileDescriptor> {
    public final b_2 a;

    public m_2(ParcelFileDescriptor parcelFileDescriptor) {
        a = new b_2(parcelFileDescriptor);
    }

    @Override
    public ParcelFileDescriptor a() throws IOException {
        // Seek back to the start of the file before handing the descriptor out again
        try {
            Os.lseek(a.a.getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            // An lseek failure, for example on a pipe that cannot seek, surfaces as IOException
            // with the errno cause attached.
            throw new IOException(e);
        }
        return a.a;
    }

    @Override
    public void b() {
        // Do nothing.
    }

    public static final class a_2 implements e_2.a_2 {

        @Override
        public e_2 b(Object o) {
            // Any argument of another type fails here with ClassCastException.
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) o;
            return new m_2(parcelFileDescriptor);
        }

        @Override
        public Class<ParcelFileDescriptor> a() {
            return ParcelFileDescriptor.class;
        }
    }

    public static final class b_2 {
        public final ParcelFileDescriptor a;

        public b_2(ParcelFileDescriptor parcelFileDescriptor) {
            this.a = parcelFileDescriptor;
        }
    }
}
