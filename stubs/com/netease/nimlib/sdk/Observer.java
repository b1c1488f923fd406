// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.Observer): the listener type of every
// observe* call; the in-process service (com.netease.nimlib.standin.ImCore) calls onEvent on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
