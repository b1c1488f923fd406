// Stand-in for the NetEase IM SDK voice recorder (com.netease.nimlib.sdk.media.record.AudioRecorder).
// The real one records the microphone through native code. There is no microphone here: a
// recording starts (ready, start with its file), finishing it delivers the file (which holds no
// sound) with the time it was held, cancelling it reports cancel and removes the file.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private File audioFile;
    private boolean recording;
    private long startTime;

    /**
     * @param maxDuration longest recording in seconds
     */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "nim_audio");
        dir.mkdirs();
        audioFile = new File(dir, UUID.randomUUID().toString().replace("-", "") + recordType.getFileSuffix());
        try {
            audioFile.createNewFile();
        } catch (IOException e) {
            post(callback::onRecordFail);
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        final File file = audioFile;
        post(() -> {
            callback.onRecordReady();
            callback.onRecordStart(file, recordType);
        });
    }

    /** Ends the recording: cancel drops it; otherwise the file goes out with its length in ms. */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        recording = false;
        final File file = audioFile;
        if (cancel) {
            file.delete();
            post(callback::onRecordCancel);
        } else {
            long length = SystemClock.elapsedRealtime() - startTime;
            post(() -> callback.onRecordSuccess(file, length, recordType));
        }
    }

    /** Ends a recording that reached the maximum time (as completeRecord(!isSuccess)). */
    public void handleEndRecord(boolean isSuccess, int duration) {
        completeRecord(!isSuccess);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
