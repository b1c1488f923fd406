/*
 * Wraps an OkHttp response body so that each read from its source reports download progress as a
 * percentage to a ProgressTracker.ProgressListener on the main thread. source() wraps the
 * delegate's source once in a ForwardingSource. That wrapper keeps a running byte count and posts
 * one message per read to a Handler bound to the main looper, which then calls onProgress. Length
 * and media type come straight from the delegate.
 */
package app.api2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    public static final String TAG = ProgressResponseBody.class.getName();
    public ResponseBody delegate;
    public BufferedSource bufferedSource;
    public ProgressTracker.ProgressListener progressListener;
    public Handler handler;

    public ProgressResponseBody(ResponseBody delegate, ProgressTracker.ProgressListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;

        if (handler == null) {
            handler = new ProgressHandler();
        }
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is cached because building a second wrapper would restart
        // totalBytesRead over a source that is already partly consumed.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At end of stream read returns -1, which must not be added to the running total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                Message message = Message.obtain();
                message.what = 1;
                // Percent of contentLength read so far, e.g. 512 of 2048 bytes gives 25.
                // Without a known positive length, 0 is sent until the end of stream and then 100.
                long length = contentLength();
                message.obj = length > 0 ? (int) ((float) totalBytesRead / length * 100) : (bytesRead == -1 ? 100 : 0);
                handler.sendMessage(message);

                return bytesRead;
            }
        };
    }

    public class ProgressHandler extends Handler {

        public ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // wrapSource only ever sends what 1, with obj holding the percent as an Integer.
            if (msg.what == 1) {
                if (progressListener != null) {
                    progressListener.onProgress((int) msg.obj);
                }
            }
        }
    }
}
