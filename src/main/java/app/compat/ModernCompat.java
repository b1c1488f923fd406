/*
 * Empty CompatApi implementation that CompatFactory selects on Android M or newer.
 */
package app.compat;

public class ModernCompat implements CompatFactory.CompatApi {

}
