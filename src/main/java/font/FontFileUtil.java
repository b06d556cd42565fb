package font;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Utilities for working with font files. */
public class FontFileUtil {
    /**
     * Accepts null and swallows the IOException from close, so it can run in a finally block
     * without hiding the method's own result or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Write a resource into a file.
     *
     * @param file destination file.
     * @param resources resources entry that has the target resource.
     * @param resId resource id for the font.
     * @return true if the content is copied to a file successfully. False if there is an error.
     */
    public static boolean writeResourceToFile(File file, Resources resources, int resId) {
        // Starts as null so the finally block can skip closing if openRawResource throws; a
        // missing resource id propagates as an exception rather than returning false.
        InputStream in = null;
        try {
            in = resources.openRawResource(resId);
            return copyStreamToFile(file, in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Create a new file and copies the font data into the file.
     *
     * @param file destination file.
     * @param in input stream to copy from.
     * @return true if the content is copied to a file successfully. False if there is an error.
     */
    public static boolean copyStreamToFile(File file, InputStream in) {
        // Allows disk writes on the calling thread for this copy only, since the caller may run
        // under a policy that flags them; the old policy is restored in finally.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try {
            // Passing false truncates any existing content instead of appending to it.
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen = 0;
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte font
            // takes writes of 1024, 1024 and 452 bytes.
            while ((readLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                + e.getMessage());
            // A partially written file is left in place on failure; deleting it is up to the
            // caller.
            return false;
        } finally {
            closeQuietly(out);
            // Restored after the close, so the final flush also runs under the relaxed policy.
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * The leading dot makes the cache file names hidden entries.
     */
    private static final String CACHE_FILE_PREFIX = ".font";

    /** Creates a font cache file in the cache directory. */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // Process and thread ids keep concurrent callers apart, giving names like
        // ".font1234-5678-0".
        final String prefix = CACHE_FILE_PREFIX + Process.myPid() + "-" + Process.myTid() + "-";
        // createNewFile fails if the name exists, so up to 100 suffixes are tried before giving up
        // with null.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                boolean created = file.createNewFile();
                if (created) {
                    return file;
                }
            } catch (IOException e) {
                // Failed to create, try next.
            }
        }
        return null;
    }

    /**
     * Maps a URI into a new byte buffer and returns it. The buffer is set to read-only.
     *
     * @param context a context
     * @param cancellationSignal null or a cancellation signal
     * @param uri    a URI to be read
     */
    public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSignal,
        Uri uri) {
        // Try-with-resources closes the descriptor, but a mapping stays valid after its channel
        // and stream are closed.
        try (ParcelFileDescriptor pfd = context.getContentResolver()
            .openFileDescriptor(uri, "r", cancellationSignal)) {
            // The resolver may return null instead of throwing; that also yields null.
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                // The whole file is mapped read-only, so writes through the buffer throw.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            // Any IOException, including a file that cannot be found, yields null; cancellation is
            // not an IOException and propagates.
            return null;
        }
    }

    /** Maps the URI of every font with result code 0 into a buffer, each URI once. */
    public static Map<android.net.Uri, ByteBuffer> loadUriBuffers(
        Context ctx, B1.k_2.b_2[] results,
        CancellationSignal cancellationSignal) {
        HashMap<android.net.Uri, ByteBuffer> buffers = new HashMap<>();
        for (B1.k_2.b_2 font : results) {
            if (font.b() != 0) {
                continue;
            }
            android.net.Uri uri = font.d();
            // Each URI is mapped once. A failed mapping is stored as null, and containsKey still
            // finds it, so it is not retried.
            if (buffers.containsKey(uri)) {
                continue;
            }
            buffers.put(uri, mapUriToBuffer(ctx, cancellationSignal, uri));
        }
        // The returned map cannot be modified and may hold null values.
        return Collections.unmodifiableMap(buffers);
    }
}
