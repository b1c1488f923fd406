/*
 * Binds MyAlbumListActivity's album-list views onto its fields and sends clicks on three views to
 * its single onClick method. The constructor stores the title, empty-state, tip, list, sort and
 * pay-album views on the activity, and keeps the three clickable views in its own fields. unbind
 * nulls the same activity fields, removes the three listeners and clears target, and it throws if
 * it runs twice.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.SwitchItem;

public class MyAlbumListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public MyAlbumListActivity target;

    public View viewLlAlbumRed;
    public View viewIvFinish;
    public View viewLlAlbumUpload;

    @UiThread
    public MyAlbumListActivity_ViewBinding(final MyAlbumListActivity activity, View view) {
        this.target = activity;

        activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTvTitle'", TextView.class);
        // ll_album_red is both a field and a click target; it is stored as a plain View with no
        // cast, then given a listener.
        View view1 = Utils.findRequiredView(view, R.id.ll_album_red, "field 'mLlAlbumRed' and method 'onClick'");
        activity.mLlAlbumRed = view1;
        this.viewLlAlbumRed = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mTvPhotoEmpty = Utils.findRequiredViewAsType(view, R.id.tv_photo_empty, "field 'mTvPhotoEmpty'", TextView.class);
        activity.mTvPhotoTip = Utils.findRequiredViewAsType(view, R.id.tv_photo_tip, "field 'mTvPhotoTip'", TextView.class);
        activity.mRecycler = Utils.findRequiredViewAsType(view, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
        // mLayoutPhotoEmpty and mTvSort are taken untyped, so no class check happens for them,
        // unlike the typed lookups around them.
        activity.mLayoutPhotoEmpty = Utils.findRequiredView(view, R.id.layout_photo_empty, "field 'mLayoutPhotoEmpty'");
        activity.mTvSort = Utils.findRequiredView(view, R.id.tv_sort, "field 'mTvSort'");
        activity.layoutPayAlbum = Utils.findRequiredViewAsType(view, R.id.layout_payAlbum, "field 'layoutPayAlbum'", SwitchItem.class);

        // iv_back and ll_album_upload have no fields. Only their listeners are bound.
        View view2 = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        // Despite its name this field holds the iv_back view.
        viewIvFinish = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.ll_album_upload, "method 'onClick'");
        viewLlAlbumUpload = view3;
        // All three listeners call the same onClick, so the activity must tell iv_back,
        // ll_album_red and ll_album_upload apart by the view it receives.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyAlbumListActivity activity = this.target;

        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.mTvTitle = null;
        activity.mLlAlbumRed = null;
        activity.mTvPhotoEmpty = null;
        activity.mTvPhotoTip = null;
        activity.mRecycler = null;
        activity.mLayoutPhotoEmpty = null;
        activity.mTvSort = null;
        activity.layoutPayAlbum = null;
        // Each listener captures the activity, so removing them lets the views stop referencing
        // it.
        this.viewLlAlbumRed.setOnClickListener(null);
        this.viewLlAlbumRed = null;

        this.viewIvFinish.setOnClickListener(null);
        this.viewIvFinish = null;

        this.viewLlAlbumUpload.setOnClickListener(null);
        this.viewLlAlbumUpload = null;
    }
}
