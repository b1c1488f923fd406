/*
 * Each download call builds the OkHttp call on the caller's thread, keeps it for cancel, and runs
 * it on a new thread named apk-download; one static client serves every instance. The worker
 * streams the body to the temporary file in 16 KB chunks and then replaces the target. Every
 * listener call is posted to the main handler, and the current listener is read only when the post
 * runs, so it may be set or changed after download starts.
 */
package app.api2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (the upgrade APK) over HTTP into a given file. Progress (0-100), success and
 * failure reach the listener on the main thread. The data goes to "{file}.tmp" first and is
 * renamed when complete, so a broken download never leaves a half APK under the final name.
 */
public class Downloader {

    public interface DownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onFailure(Throwable throwable);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private Call call;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * A malformed URL makes the request builder throw IllegalArgumentException; it is reported
     * through onFailure on the main thread instead of reaching the caller.
     */
    public void download(String url, File file) {
        final Call current;
        try {
            current = CLIENT.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            post(() -> { if (listener != null) listener.onFailure(e); });
            return;
        }
        // Only the latest call is kept, so cancel stops the most recent download.
        call = current;
        new Thread(() -> run(current, file), "apk-download").start();
    }

    /**
     * A cancelled call makes execute or the read in run throw, which ends in the catch: the
     * temporary file is deleted and onFailure is posted.
     */
    public void cancel() {
        if (call != null) call.cancel();
    }

    private void run(Call current, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        try (Response response = current.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // contentLength is -1 when the server sends no length; then no progress is reported,
            // only success or failure.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 5 MB done of 20 MB gives 25; only a changed percent is posted,
                        // so at most 101 progress posts reach the main thread.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(() -> { if (listener != null) listener.onProgress(percent); });
                        }
                    }
                }
            }
            // File.renameTo does not reliably overwrite an existing target, so the old file is
            // removed first; if that fails, the download fails and the old file stays.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp);
            }
            post(() -> { if (listener != null) listener.onSuccess(file); });
        } catch (Exception e) {
            tmp.delete();
            post(() -> { if (listener != null) listener.onFailure(e); });
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
