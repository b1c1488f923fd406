/*
 * Wires AlbumSetActivity's layout views into its fields and routes clicks on the back image and
 * the right button to onViewClicked. The constructor looks up each view by id, checks its type,
 * and assigns it to the matching public field. unbind reverses this: it clears the target, the
 * fields and the two click listeners, and it may be called only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class AlbumSetActivity_ViewBinding implements Unbinder {
    public AlbumSetActivity target;

    /**
     * Kept so that unbind can detach the click listener after the target's field has been set to
     * null.
     */
    public View viewIvImage;

    public View viewBtnRight;

    @UiThread
    public AlbumSetActivity_ViewBinding(final AlbumSetActivity target, View source) {
        this.target = target;

        View view;
        // In ButterKnife, findRequiredView throws with the given description if the id is missing
        // from the layout, so a layout without iv_image fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after an earlier
        // one, so a quick double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that have no click handler are looked up and type-checked in a single call.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
        target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumSetActivity target = this.target;
        // The target is cleared first, so a second unbind call throws instead of detaching
        // listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mBtnRight = null;
        target.mTvHint = null;
        target.mRecycler = null;
        target.mLlEmptyView = null;
        target.mTvEmptyContent = null;

        // The listeners hold the target through their closures; detaching them releases that
        // reference.
        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
