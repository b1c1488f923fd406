/*
 * Empty CompatApi implementation that CompatFactory selects on devices below Android M.
 */
package app.compat;

public class LegacyCompat implements CompatFactory.CompatApi {
}
