package com.belnobex.tymy.fragment;

import android.content.Context;

import app.subscriber.ApiCallback;

/**
 * The error half of a fragment's subscribe(onNext, onError): the same consumer as ApiCallback,
 * tagged with the API path it was made for. Fragments override onError/onFailure to hide their
 * loading views and show the message.
 */
public class ErrorCallback extends ApiCallback {
    public ErrorCallback(String path) {
        super(path);
    }

    public ErrorCallback(Context context, String path) {
        super(context, path);
    }
}
