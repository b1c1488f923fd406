/*
 * Callbacks a fragment implements for SimpleImmersionDelegate: an enable check and a data loader.
 */
package app.immersion;

public interface SimpleImmersionOwner {
    boolean isImmersionEnabled();

    void loadData();
}
