/*
 * Each batch registers in the static RUNNING set while OSS tasks are pending, so the static cancel
 * methods can reach it. Progress and completion callbacks from the OSS client update the
 * index-aligned arrays under the instance monitor. The last completion builds the result list and
 * posts it. Every post to the main thread checks cancelled again before calling the callback.
 */
package app.api2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.UploadFileType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.util.Logger;
import app.util.MmkvStore;

/**
 * Uploads local files to OSS through the client of OssClientHolder (endpoint from the "endPoint"
 * setting, STS credentials from OssCredentialProvider) into the bucket of the "bucket" setting;
 * both come from the server's global config.
 *
 * One UploadManager serves one batch: {@code UploadManager.with(callback).upload(type, paths)}.
 * Each file gets the key "{type}/{yyyyMMdd}/{uid}_{millis}_{index}.{ext}". Progress is reported as
 * the percentage of all bytes of the batch; when every file has finished, onSuccess gets the
 * uploaded files in the order given (url = object key, path = local file, ids = OSS request id)
 * and the number of files that failed. Callbacks run on the main thread. release/cancelAll/clear
 * cancel every batch still running, and their callbacks are not called any more.
 */
public class UploadManager {

    private static final String TAG = "UploadManager";
    /**
     * A concurrent set, because batches are added from the calling thread and removed from OSS
     * callback threads while cancelAll copies it.
     */
    private static final Set<UploadManager> RUNNING = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final UploadCallback callback;
    private final List<OSSAsyncTask<PutObjectResult>> tasks = new ArrayList<>();
    /**
     * Volatile because the posted main-thread runnables read it without the lock.
     */
    private volatile boolean cancelled;

    /**
     * Index-aligned per kept file: results holds the bean or null on failure, sent the bytes
     * reported so far, totals the expected size.
     */
    private OSSImageBean[] results;
    private long[] sent;
    private long[] totals;
    private int finished;
    private int failed;

    private UploadManager(UploadCallback callback) {
        this.callback = callback;
    }

    public static UploadManager with(UploadCallback callback) {
        return new UploadManager(callback);
    }

    /** Same as with. */
    public static UploadManager create(UploadCallback callback) {
        return with(callback);
    }

    /** Same as with. */
    public static UploadManager withCallback(UploadCallback callback) {
        return with(callback);
    }

    /** Same as with (started with start(type, paths)). */
    public static UploadManager upload(UploadCallback callback) {
        return with(callback);
    }

    public void upload(UploadFileType type, String path) {
        uploadFiles(type, Collections.singletonList(path));
    }

    public void upload(UploadFileType type, List<String> paths) {
        uploadFiles(type, paths);
    }

    public void uploadFile(UploadFileType type, String path) {
        uploadFiles(type, Collections.singletonList(path));
    }

    public void start(UploadFileType type, List<String> paths) {
        uploadFiles(type, paths);
    }

    /**
     * Null and empty paths are dropped first, so index i counts only kept files; with none left,
     * onSuccess gets an empty list and 0 errors without touching OSS or RUNNING.
     */
    public void uploadFiles(UploadFileType type, List<String> paths) {
        List<String> files = new ArrayList<>();
        if (paths != null) {
            for (String p : paths) {
                if (!TextUtils.isEmpty(p)) files.add(p);
            }
        }
        int count = files.size();
        results = new OSSImageBean[count];
        sent = new long[count];
        totals = new long[count];
        if (count == 0) {
            deliver(new ArrayList<>(), 0);
            return;
        }
        RUNNING.add(this);
        OSSClient client = OssClientHolder.getInstance().getOssClient();
        String bucket = MmkvStore.getString("bucket");
        // One day string and one timestamp serve the whole batch; the trailing index keeps its
        // keys apart.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        long uid = MmkvStore.getLong("uid", 0L);
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String path = files.get(i);
            // At least 1 byte, so a missing or empty file still has weight and the sum in
            // onFileProgress is never zero before OSS reports real sizes.
            totals[i] = Math.max(1L, new File(path).length());
            // Example: photo.PNG at index 1 for uid 42 gives the lowercased type name, then
            // /{day}/42_{now}_1.png.
            String key = type.name().toLowerCase(Locale.ROOT) + "/" + day + "/" + uid + "_" + now + "_" + i
                    + extensionOf(path);
            PutObjectRequest request = new PutObjectRequest(bucket, key, path);
            request.setProgressCallback((req, current, total) -> onFileProgress(index, current, total));
            // Registration holds the monitor that cancel also takes, so once a batch is cancelled
            // no further task is added.
            synchronized (this) {
                if (cancelled) return;
                tasks.add(client.asyncPutObject(request,
                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                                OSSImageBean bean = new OSSImageBean();
                                bean.setUrl(req.getObjectKey());
                                bean.setPath(path);
                                // The request id is the only identifier available here, so it
                                // fills all three id fields.
                                bean.setOriginId(result.getRequestId());
                                bean.setThumbnailId(result.getRequestId());
                                bean.setBlurId(result.getRequestId());
                                onFileDone(index, bean);
                            }

                            @Override
                            public void onFailure(PutObjectRequest req, ClientException clientException,
                                                  ServiceException serviceException) {
                                Logger.logError(TAG, "upload failed: " + req.getObjectKey() + " "
                                        + (clientException != null ? clientException : serviceException));
                                // A failure still counts as finished, so the batch completes with
                                // it counted in errors.
                                onFileDone(index, null);
                            }
                        }));
            }
        }
    }

    /**
     * Example: totals 1000 and 3000 with 500 and 1500 sent gives 2000 of 4000, so 50. A positive
     * OSS total replaces the file length, and each sent value is capped at its total.
     */
    private synchronized void onFileProgress(int index, long current, long total) {
        if (cancelled) return;
        if (total > 0) totals[index] = total;
        sent[index] = current;
        long all = 0, done = 0;
        for (int i = 0; i < totals.length; i++) {
            all += totals[i];
            done += Math.min(sent[i], totals[i]);
        }
        final int percent = (int) (done * 100 / Math.max(1L, all));
        MAIN.post(() -> {
            if (!cancelled && callback != null) callback.onProgress(percent);
        });
    }

    private void onFileDone(int index, OSSImageBean bean) {
        List<OSSImageBean> list;
        int errors;
        synchronized (this) {
            if (cancelled) return;
            results[index] = bean;
            if (bean == null) failed++;
            finished++;
            // Only the last completion, success or failure, passes here; the list keeps input
            // order and skips failed entries.
            if (finished < results.length) return;
            list = new ArrayList<>();
            for (OSSImageBean b : results) {
                if (b != null) list.add(b);
            }
            errors = failed;
        }
        // Removal and delivery run outside the lock; deliver only posts, and cancelled is checked
        // again on the main thread.
        RUNNING.remove(this);
        deliver(list, errors);
    }

    private void deliver(List<OSSImageBean> list, int errors) {
        MAIN.post(() -> {
            if (!cancelled && callback != null) callback.onSuccess(list, errors);
        });
    }

    /**
     * Setting the flag under the monitor stops further registration and drops later progress and
     * completion work for this batch.
     */
    private synchronized void cancel() {
        cancelled = true;
        for (OSSAsyncTask<PutObjectResult> task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }

    /** Cancels every running upload; their callbacks are dropped. */
    public static void cancelAll() {
        // Iterates over a copy because upload threads can change the set meanwhile.
        for (UploadManager manager : new ArrayList<>(RUNNING)) {
            manager.cancel();
        }
        RUNNING.clear();
    }

    /** Same as cancelAll (called when a screen that uploads is destroyed). */
    public static void release() {
        cancelAll();
    }

    /** Same as cancelAll. */
    public static void clear() {
        cancelAll();
    }

    /**
     * Uses the last dot of the file name only, lowercased: photo.PNG gives .png; a name with no
     * dot or ending in a dot gets .jpg.
     */
    private static String extensionOf(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) return ".jpg";
        return name.substring(dot).toLowerCase(Locale.ROOT);
    }
}
