/*
 * Builds and owns the collaborators that tasks share. It starts an asynchronous load of
 * "FM_config" and wraps the pending future in a ConfigStore. It then creates the dispatcher, data
 * store, reporter, prefs, a main-thread handler and two bounded thread pools. Tasks reach
 * everything through the getters, so one container means one shared cache and settings instance.
 */
package jobs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ServiceContainer {

    public final ResultCache cache = new ResultCache();
    public final ConfigValue settings = new ConfigValue();
    public final ConfigStore configStore;
    public final DataStore dataStore;
    public final Dispatcher dispatcher;
    public final Handler handler;
    public final ThreadPoolExecutor ioExecutor;
    public final ThreadPoolExecutor workExecutor;
    public final PrefsStore prefs;
    public final Reporter reporter;

    public ServiceContainer(Context context) {

        ConfigLoader loader = new ConfigLoader();
        // Every store receives the application context rather than the passed context.
        Future cached = loader.load(context.getApplicationContext(),
                "FM_config", null);
        configStore = new ConfigStore(cached);

        // this escapes before construction ends; dataStore, reporter, prefs, handler and both
        // executors are still null here.
        dispatcher = Dispatcher.create(this);
        // DataStore needs configStore, so configStore must be assigned first.
        dataStore = DataStore.create(context.getApplicationContext(), configStore);
        reporter = Reporter.create(context.getApplicationContext());
        prefs = PrefsStore.create(context.getApplicationContext());
        handler = new Handler(Looper.getMainLooper());

        // A single thread with a 10-slot queue: one task runs and ten wait, so the twelfth
        // concurrent submission goes to IoRejectionHandler.
        ioExecutor = new ThreadPoolExecutor(
                1,
                1,
                10L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(10),
                new IoThreadFactory(this),
                new IoRejectionHandler(this));
        ioExecutor.allowCoreThreadTimeOut(true);

        // Threads beyond five start only once the 30-slot queue is full. Tasks 1–5 start threads,
        // 6–35 queue, and 36–45 add threads up to ten. The 46th, while all are busy, goes to
        // WorkRejectionHandler. Idle threads, core ones included, end after 60 seconds.
        workExecutor = new ThreadPoolExecutor(
                5,
                10,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(30),
                new WorkThreadFactory(this),
                new WorkRejectionHandler(this));
        workExecutor.allowCoreThreadTimeOut(true);
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public Handler getHandler() {
        return handler;
    }

    public PrefsStore getPrefs() {
        return prefs;
    }

    public ResultCache getCache() {
        return cache;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public ConfigValue getSettings() {
        return settings;
    }

    public ThreadPoolExecutor getIoExecutor() {
        return ioExecutor;
    }

    public ThreadPoolExecutor getWorkExecutor() {
        return workExecutor;
    }
}
