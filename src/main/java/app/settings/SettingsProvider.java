/*
 * Supplies a cache rule, a duration and an animation interpolator.
 */
package app.settings;

import android.view.animation.Interpolator;

import app.options.CacheRule;

public interface SettingsProvider {

    CacheRule getLoadPolicy();

    int getDuration();

    Interpolator getInterpolator();

}
