/*
 * Callbacks a fragment implements so ImmersionDelegate can drive its lazy loading and visibility.
 */
package app.immersion;

public interface ImmersionOwner {
    boolean isImmersionEnabled();

    void onCreateLazy();

    void initImmersion();

    void loadData();

    void onVisible();

    void onInvisible();
}
