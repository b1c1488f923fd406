package app.subscriber;

import android.content.Context;
import android.util.Log;

import com.belnobex.tymy.exception.ForestException;

import io.reactivex.functions.Consumer;

/**
 * The error half of subscribe(onNext, onError). Any throwable becomes a ForestException: a server
 * answer with ret != 0 keeps its code and message, anything else (network, parsing) gets code -1
 * and a general message. onError receives it; its default passes it on to onFailure, so a caller
 * may override either one.
 */
public class ApiCallback implements Consumer<Throwable> {
    public final String path;
    public Context context;

    public ApiCallback(String path) {
        this.path = path;
    }

    public ApiCallback(Context context, String path) {
        this(path);
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) {
        ForestException exception;
        if (throwable instanceof ForestException) {
            exception = (ForestException) throwable;
        } else {
            exception = new ForestException(-1, "网络异常，请稍后重试");
            exception.initCause(throwable);
        }
        Log.e("ApiCallback", path + ": " + exception.getCode() + " " + exception.getMessage(), throwable);
        onError(exception);
    }

    public void onError(ForestException e) {
        onFailure(e);
    }

    public void onFailure(ForestException e) {
    }
}
