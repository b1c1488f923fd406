/*
 * Base for runnable tasks that share one ServiceContainer. The constructor copies each
 * collaborator into a final field, so subclasses use them directly. Because the container's
 * getters return its own fields, the settings object here is the same instance every task built
 * from that container sees. So applyConfig changes state shared by all of them.
 */
package jobs;

import android.text.TextUtils;

public abstract class AbstractConfigTask implements Runnable {

    public final String tag;
    public final ResultCache cache;
    public final ConfigStore configStore;
    public final DataStore dataStore;
    public final ConfigValue settings;
    public final PrefsStore prefs;
    public final Dispatcher dispatcher;
    public final Reporter reporter;
    public final ServiceContainer registry;

    public AbstractConfigTask(ServiceContainer container) {
        registry = container;
        // The package name acts as the prefs key in applyConfig.
        tag = AppInfo.getInstance().getPackageName();
        cache = container.getCache();
        configStore = container.getConfigStore();
        dataStore = container.getDataStore();
        settings = container.getSettings();
        prefs = container.getPrefs();
        dispatcher = container.getDispatcher();
        reporter = container.getReporter();
    }

    // Adopts a changed config, persists it, and mirrors its value into prefs under the tag.
    public void applyConfig(String value) {
        // Null or empty input changes neither settings nor prefs.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ConfigValue remote = ConfigValue.parse(value);
        // Only a differing config is stored and saved; the prefs write below runs either way.
        if (!this.settings.equals(remote)) {
            this.settings.assign(remote);
            this.configStore.store(this.settings);
            this.settings.save();
        }
        if (!TextUtils.isEmpty(this.settings.getValue())) {
            this.prefs.put(this.tag, this.settings.getValue());
        }
    }
}
