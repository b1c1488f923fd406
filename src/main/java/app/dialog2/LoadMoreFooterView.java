/*
 * Supplies the load-more footer for the adapter library: the footer layout and the three child
 * view ids the library switches between for the loading, failed and ended states.
 */
package app.dialog2;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belnobex.tymy.R;

public final class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
