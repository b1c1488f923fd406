/*
 * Mutable set of defaults for loading, animation, caching and update behaviour; callers read and
 * overwrite the public fields directly.
 */
package app.settings;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import app.options.CacheConfig;
import app.options.CacheRule;
import app.options.LoadStrategy;
import app.options.UpdateMode;
import app.options.ViewConfig;

public class SettingsConfig {
    public LoadStrategy mode = LoadStrategy.None;
    public int pageCount = 3;
    public float radius = 8f;
    public float scaleFactor = 0.95f;
    public float dampingRatio = 0.3f;
    public float distance = 20f;
    /**
     * Refers to the CacheRule.DEFAULTS list object itself rather than a copy, so every new
     * instance starts out sharing it.
     */
    public List<CacheRule> types = CacheRule.DEFAULTS;
    public boolean enabled = true;
    public boolean visible = true;
    public UpdateMode strategy = UpdateMode.AutomaticAndManual;

    /**
     * Each instance builds its own default ViewConfig and CacheConfig through their builders.
     */
    public ViewConfig httpConfig = new ViewConfig.Builder().build();

    public CacheConfig cacheConfig = new CacheConfig.Builder().build();
    public Interpolator interpolator = new LinearInterpolator();

}
