package com.belnobex.tymy.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down asks the listener to refresh, and
 * scrolling to the last item asks it to load more (while push-loading is enabled, a load is not
 * already running and there is more to load). The caller ends either with
 * setPullLoadMoreCompleted(). Same API as the PullLoadMoreRecyclerView library.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public PullLoadMoreListener pullLoadMoreListener;
    public boolean hasMore = true;
    public boolean isRefresh = false;
    public boolean isLoadMore = false;
    public boolean pullRefreshEnable = true;
    public boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && isLastItemVisible()) {
                    loadMore();
                }
            }
        });
    }

    public final boolean isLastItemVisible() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            last = -1;
            for (int position : positions) {
                last = Math.max(last, position);
            }
        } else {
            return false;
        }
        return last >= adapter.getItemCount() - 1;
    }

    /**
     * Starts a refresh as if the user pulled down: the listener's onRefresh runs once per pull.
     */
    public void refresh() {
        if (isLoadMore) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        isRefresh = true;
        hasMore = true;
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onRefresh();
        }
    }

    /**
     * Asks for the next page, unless disabled, already loading or at the end.
     */
    public void loadMore() {
        if (!pushRefreshEnable || isRefresh || isLoadMore || !hasMore) {
            return;
        }
        isLoadMore = true;
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onLoadMore();
        }
    }

    public void setLinearLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    public void setGridLayout(int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    public void setStaggeredGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Turns pull-down refresh on or off.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        swipeRefreshLayout.setEnabled(enable);
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * Turns load-more at the end of the list on or off.
     */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * Shows or hides the refresh spinner; showing it from code does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Ends the running refresh or load.
     */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.pullLoadMoreListener = listener;
    }

    /**
     * Same as setAdapter(adapter); the flag is passed to RecyclerView.setHasFixedSize.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter, boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
        recyclerView.setAdapter(adapter);
    }

    /** Same as setLinearLayout(). */
    public void setLinearLayoutManager() {
        setLinearLayout();
    }

    /** Same as setLinearLayout(). */
    public void initLayout() {
        setLinearLayout();
    }

    /** Turns pull-down refresh on, like setPullRefreshEnable(true). */
    public void setPullLoadEnable() {
        setPullRefreshEnable(true);
    }

    /** Same as setHasMore(true). */
    public void setHasMore() {
        setHasMore(true);
    }

    /** Same as setPullLoadMoreCompleted(). */
    public void completeRefresh() {
        setPullLoadMoreCompleted();
    }

    /** Same as setPullLoadMoreCompleted(). */
    public void finishRefresh() {
        setPullLoadMoreCompleted();
    }

    /** Same as setPullLoadMoreCompleted(). */
    public void stopLoadMore() {
        setPullLoadMoreCompleted();
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Other name of PullLoadMoreListener used by some screens. */
    public interface OnPullLoadMoreListener extends PullLoadMoreListener {
    }

    /** Other name of PullLoadMoreListener used by some screens. */
    public interface RefreshCallback extends PullLoadMoreListener {
    }
}
