/*
 * Connects SearchActivity's annotated fields and click handler to its inflated layout. The
 * constructor looks up the four required views, assigns them into the activity, and sends clicks
 * on the back and search icons to onViewClicked through debouncing listeners. unbind reverses this
 * by clearing the activity's view fields and both listeners, and it may run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.ClearEditText;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, and its null value marks the bindings as already cleared.
     */
    public SearchActivity target;

    public View searchLeftView;
    public View searchView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field or method when the layout
        // lacks that id or the view has another type.
        target.cetSearchContent = Utils.findRequiredViewAsType(source, R.id.cet_search_content, "field 'cetSearchContent'", ClearEditText.class);
        target.llNodatas = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNodatas'", LinearLayout.class);
        target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", PullLoadMoreRecyclerView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search_left, "method 'onViewClicked'");
        searchLeftView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not run finish
        // or a search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetSearchContent = null;
        target.llNodatas = null;
        target.prlList = null;
        target.llList = null;

        // Clears the listeners so these views stop holding the activity through their click
        // handlers.
        searchLeftView.setOnClickListener(null);
        searchLeftView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
