// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState):
// the states a SmartRefreshLayout goes through while pulling, refreshing and loading more.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading;

    public boolean isDragging() {
        return this == PullDownToRefresh || this == ReleaseToRefresh
                || this == PullUpToLoad || this == ReleaseToLoad;
    }
}
