/*
 * Empty interface; types implement it only to carry the type itself.
 */
package app.time.period;

public interface Marker
{
}
