package app.compress;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a picked video for upload: compress(src, dstDir) writes the file to upload into dstDir
 * and returns its path. Callers run it off the main thread and upload the original when it throws.
 *
 * No native transcoder is available in this build, so the "compressed" output is a plain copy of
 * the source file (same bytes, same extension) under a new name in dstDir.
 */
public class VideoCompressor {

    private static volatile VideoCompressor instance;

    private final Context context;

    private VideoCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static VideoCompressor getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCompressor.class) {
                if (instance == null) {
                    instance = new VideoCompressor(context);
                }
            }
        }
        return instance;
    }

    /** Same as getInstance. */
    public static VideoCompressor with(Context context) {
        return getInstance(context);
    }

    /**
     * @param src    the picked video
     * @param dstDir the directory for the output (created when missing); null or empty uses the
     *               app's cache directory
     * @return the path of the output file
     */
    public String compress(String src, String dstDir) throws IOException {
        if (TextUtils.isEmpty(src) || !new File(src).isFile()) {
            throw new FileNotFoundException("video not found: " + src);
        }
        File dir = TextUtils.isEmpty(dstDir) ? context.getCacheDir() : new File(dstDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = new File(src).getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : ".mp4";
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ext);
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
        return out.getPath();
    }
}
