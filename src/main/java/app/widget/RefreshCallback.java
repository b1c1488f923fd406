/*
 * Refresh callbacks, with start and index-change events carrying a load index.
 */
package app.widget;

public interface RefreshCallback {

    void onRefresh();

    void onRefreshStart(int loadIndex);

    void onRefreshEnd();

    void onIndexChanged(int loadIndex);

}
