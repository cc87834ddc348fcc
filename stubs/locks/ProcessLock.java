/*
 * Stand-in for the Firebase installations client (not rebuilt here): a lock shared by the app's
 * processes, held on a file.
 */
package locks;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class ProcessLock {
    private final FileChannel channel;
    private final FileLock lock;

    private ProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /** The lock, or null when it cannot be taken. */
    public static ProcessLock acquire(Context context, String name) {
        try {
            FileChannel channel = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel();
            return new ProcessLock(channel, channel.lock());
        } catch (IOException | Error e) {
            return null;
        }
    }

    public void release() {
        try {
            lock.release();
            channel.close();
        } catch (IOException e) {
            // Closing the channel drops the lock anyway.
        }
    }
}
