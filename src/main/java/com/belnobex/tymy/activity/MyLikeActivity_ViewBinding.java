/*
 * Binds MyLikeActivity's views from a source view and routes clicks on the back image and the pay
 * text to onViewClicked through debouncing listeners. The two clickable views are held in fields
 * so that unbind can detach their listeners. unbind then clears every bound field and the target,
 * so it can run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyLikeActivity_ViewBinding implements Unbinder {
    protected MyLikeActivity target;
    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View view2131362360;
    private View view2131363347;

    @UiThread
    public MyLikeActivity_ViewBinding(MyLikeActivity target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_basic_title, "field 'mTxtTitle'", TextView.class);
        target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
        // The untyped view is kept for the listener, then cast to set the typed field.
        View view = Utils.findRequiredView(source, R.id.IvImage, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage= Utils.castView(view, R.id.IvImage, "field 'mIvImage'", ImageView.class);
        view2131362360=view;
        // Forwards clicks to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNoData=Utils.findRequiredViewAsType(source,R.id.ll_nodatas,"field 'llNoData'",LinearLayout.class);
        target.mLlVip=Utils.findRequiredViewAsType(source,R.id.ll_vip,"field 'mLlVip'",LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
        target.mTvPay =Utils.castView(view,R.id.tv_pay,"field 'mTvPay'",TextView.class);
        view2131363347=view;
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
        MyLikeActivity target = this.target;
        // A second call throws, because the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTxtTitle = null;
        target.mPlmRecycler = null;
        target.mIvImage = null;
        target.llNoData=null;
        target.mLlVip=null;
        target.mTvPay = null;
        // Listeners are detached before the references are dropped, so the views no longer call
        // into the activity.
        view2131362360.setOnClickListener(null);
        view2131362360=null;
        view2131363347.setOnClickListener(null);
        view2131363347=null;
        this.target=null;

    }
}
