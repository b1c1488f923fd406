// Part of the NetEase IM SDK stand-in (not a vendor class): the InvocationFuture handed out by the
// in-process services. The outcome is set once; the callback always runs on the main thread.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * `finish` records only the first outcome and ignores any later one. The callback is posted to the
 * main looper whether it was set before or after the outcome. There it receives success, else the
 * exception, else the failure code.
 */
public class ImFuture<T> implements InvocationFuture<T> {
    private boolean done;
    private boolean success;
    private T value;
    private int code;
    private Throwable exception;
    private RequestCallback<T> callback;

    public static <T> ImFuture<T> succeeded(T value) {
        ImFuture<T> future = new ImFuture<>();
        future.success(value);
        return future;
    }

    public static <T> ImFuture<T> failed(int code) {
        ImFuture<T> future = new ImFuture<>();
        future.fail(code);
        return future;
    }

    public void success(T value) {
        finish(true, value, 200, null);
    }

    public void fail(int code) {
        finish(false, null, code, null);
    }

    public void error(Throwable exception) {
        finish(false, null, 1000, exception);
    }

    private void finish(boolean success, T value, int code, Throwable exception) {
        RequestCallback<T> cb;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.success = success;
            this.value = value;
            this.code = code;
            this.exception = exception;
            cb = callback;
        }
        if (cb != null) {
            dispatch(cb);
        }
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        boolean isDone;
        synchronized (this) {
            this.callback = callback;
            isDone = done;
        }
        if (isDone && callback != null) {
            dispatch(callback);
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    private void dispatch(RequestCallback<T> cb) {
        ImCore.postMain(() -> {
            if (success) {
                cb.onSuccess(value);
            } else if (exception != null) {
                cb.onException(exception);
            } else {
                cb.onFailed(code);
            }
        });
    }
}
