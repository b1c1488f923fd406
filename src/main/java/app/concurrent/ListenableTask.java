/*
 * A Future that also accepts a listener together with the executor to run it on.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableTask<V> extends Future<V> {

    void addListener(Runnable r, Executor executor);

}
