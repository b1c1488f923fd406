/*
 * Fills LoveListFragment1's three view fields by id from a root view and nulls them again on
 * unbind. findRequiredViewAsType fails if an id is absent from the layout or the view has a
 * different type.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnobex.tymy.R;

public class LoveListFragment1_ViewBinding implements Unbinder {
    public LoveListFragment1 target;

    @UiThread
    public LoveListFragment1_ViewBinding(LoveListFragment1 target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoveListFragment1 target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.nodataView = null;
        target.refreshLayout = null;
    }
}
