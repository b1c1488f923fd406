package com.belnobex.tymy.activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * App-wide holder for subscriptions that are not tied to one screen's own container. A registered
 * subscription stays until it ends by itself or {@link #clear()} disposes all of them.
 */
public class DisposableRegistry {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    public static void register(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public static void clear() {
        disposables.clear();
    }
}
