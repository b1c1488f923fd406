/*
 * Connects GoddessAuthenticationActivity's layout to its fields when constructed and disconnects
 * them in unbind. Views are looked up by id in the source view; a missing id or a wrong type makes
 * findRequiredView or castView fail with a message naming the field. Five views get a debouncing
 * click listener that forwards to the activity's onViewClicked with the clicked view: img_left,
 * v_take, iv_upload, iv_again and tv_refresh. Each of them is also kept in a view* field. unbind
 * clears the fields and then takes those five listeners off; it may run only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Binds GoddessAuthenticationActivity's views into its fields and sends clicks on five of them to
 * onViewClicked; unbind undoes both.
 */
public class GoddessAuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind copies it to a local and clears it before
     * touching anything.
     */
    public GoddessAuthenticationActivity target;

    /**
     * Kept so unbind can reach the clicked views after the activity's own fields have been nulled.
     */
    public View viewImgLeft;
    public View viewVTake;
    public View viewIvUpload;
    public View viewIvAgain;
    public View viewTvRefresh;

    @UiThread
    public GoddessAuthenticationActivity_ViewBinding(final GoddessAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", TextView.class);
        // img_left is bound as mIvImage; the field name differs from the id, and the same view
        // also takes clicks.
        view = Utils.findRequiredView(source, R.id.img_left, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.img_left, "field 'mIvImage'", ImageView.class);
        viewImgLeft = view;
        // A click that comes right after another is dropped before it reaches onViewClicked, so
        // one double tap does not act twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        // mVideoView is a VideoView from the dueeeke player library and is bound like any other
        // view.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.v_take, "field 'mVTake' and method 'onViewClicked'");
        // v_take is stored as a plain View, so no cast is made.
        target.mVTake = view;
        viewVTake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_upload, "field 'mIvUpload' and method 'onViewClicked'");
        target.mIvUpload = Utils.castView(view, R.id.iv_upload, "field 'mIvUpload'", ImageView.class);
        viewIvUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_again, "field 'mIvAgain' and method 'onViewClicked'");
        target.mIvAgain = Utils.castView(view, R.id.iv_again, "field 'mIvAgain'", ImageView.class);
        viewIvAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'mTvAgain'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
        target.mFlIntroduction = Utils.findRequiredViewAsType(source, R.id.fl_introduction, "field 'mFlIntroduction'", FrameLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
        target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        viewTvRefresh = view;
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
        GoddessAuthenticationActivity target = this.target;
        // Throws on a second unbind, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before the listeners are removed. This order works because the
        // listeners are reached through the view* fields, not the nulled activity fields.
        target.mBtnRight = null;
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mVideoView = null;
        target.mIvCover = null;
        target.mVTake = null;
        target.mTvUpload = null;
        target.mIvUpload = null;
        target.mIvAgain = null;
        target.mTvAgain = null;
        target.mTvTitle = null;
        target.mTvIntroduction = null;
        target.mFlIntroduction = null;
        target.mTvTime = null;
        target.mTvRefresh = null;

        // Removing each listener drops its hold on the activity, since every listener captured
        // target.
        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
        viewVTake.setOnClickListener(null);
        viewVTake = null;
        viewIvUpload.setOnClickListener(null);
        viewIvUpload = null;
        viewIvAgain.setOnClickListener(null);
        viewIvAgain = null;
        viewTvRefresh.setOnClickListener(null);
        viewTvRefresh = null;
    }
}
