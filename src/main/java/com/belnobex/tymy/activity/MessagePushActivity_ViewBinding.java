/*
 * Binds the views of MessagePushActivity's layout onto the activity's fields and sends clicks on
 * two views to its onViewClicked method. The constructor looks up each view by id in the given
 * root view. It stores a toolbar, an image, a title and fourteen SwitchItem rows on the activity,
 * and keeps its own references to the two clickable views. unbind reverses this: it nulls every
 * activity field it set, detaches both listeners and drops the target, so the binding can be
 * cleared only once.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.SwitchItem;

public class MessagePushActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    public MessagePushActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view; the activity's mIvImage field
     * is nulled separately.
     */
    public View viewIvImage;
    public View viewBtnRight;

    @UiThread
    public MessagePushActivity_ViewBinding(final MessagePushActivity activity, View view) {
        this.target = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // iv_image is both a field and a click target, so it is looked up once as a plain View
        // and then cast.
        View view1 = Utils.findRequiredView(view, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        activity.mIvImage = Utils.castView(view1, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        this.viewIvImage = view1;

        // The debouncing listener filters rapid repeat clicks before forwarding. The activity
        // receives the clicked View so it can branch on its id, since btn_right is sent to the
        // same method.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        activity.mLayoutRevenueAlert = Utils.findRequiredViewAsType(view, R.id.layout_revenue_alert, "field 'mLayoutRevenueAlert'", SwitchItem.class);
        activity.mLayoutViewApplication = Utils.findRequiredViewAsType(view, R.id.layout_view_application, "field 'mLayoutViewApplication'", SwitchItem.class);
        activity.mLayoutBroadcast = Utils.findRequiredViewAsType(view, R.id.layout_broadcast, "field 'mLayoutBroadcast'", SwitchItem.class);
        activity.mLayoutConnectMic = Utils.findRequiredViewAsType(view, R.id.layout_connect_mic, "field 'mLayoutConnectMic'", SwitchItem.class);
        activity.mLayoutAppraiseNotice = Utils.findRequiredViewAsType(view, R.id.layout_appraise_notice, "field 'mLayoutAppraiseNotice'", SwitchItem.class);
        activity.mLayoutForest = Utils.findRequiredViewAsType(view, R.id.layout_forest, "field 'mLayoutForest'", SwitchItem.class);
        activity.mLayoutAccount = Utils.findRequiredViewAsType(view, R.id.layout_account, "field 'mLayoutAccount'", SwitchItem.class);
        activity.mLayoutLike = Utils.findRequiredViewAsType(view, R.id.layout_like, "field 'mLayoutLike'", SwitchItem.class);
        activity.mLayoutComment = Utils.findRequiredViewAsType(view, R.id.layout_comment, "field 'mLayoutComment'", SwitchItem.class);
        activity.mLayoutSignUp = Utils.findRequiredViewAsType(view, R.id.layout_sign_up, "field 'mLayoutSignUp'", SwitchItem.class);
        activity.mLayoutFavorite = Utils.findRequiredViewAsType(view, R.id.layout_favorite, "field 'mLayoutFavorite'", SwitchItem.class);
        activity.mLayoutPrivate = Utils.findRequiredViewAsType(view, R.id.layout_private, "field 'mLayoutPrivate'", SwitchItem.class);
        activity.mLayoutWechat = Utils.findRequiredViewAsType(view, R.id.layout_wechat, "field 'mLayoutWechat'", SwitchItem.class);
        activity.mLayoutSMS = Utils.findRequiredViewAsType(view, R.id.layout_sms, "field 'mLayoutSMS'", SwitchItem.class);


        // btn_right has no field on the activity; only this binding holds the view, so its
        // listener can be removed later.
        View view2 = Utils.findRequiredView(view, R.id.btn_right, "method 'onViewClicked'");
        viewBtnRight = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MessagePushActivity activity = this.target;
        // A second unbind, or one after target was cleared, throws instead of silently passing.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.toolbar = null;
        activity.mIvImage = null;
        activity.mTxtTitle = null;
        activity.mLayoutRevenueAlert = null;
        activity.mLayoutViewApplication = null;
        activity.mLayoutBroadcast = null;
        activity.mLayoutConnectMic = null;
        activity.mLayoutAppraiseNotice = null;
        activity.mLayoutForest = null;
        activity.mLayoutAccount = null;
        activity.mLayoutLike = null;
        activity.mLayoutComment = null;
        activity.mLayoutSignUp = null;
        activity.mLayoutFavorite = null;
        activity.mLayoutPrivate = null;
        activity.mLayoutWechat = null;
        activity.mLayoutSMS = null;

        // Both anonymous listeners capture the activity, so removing them stops the views from
        // referencing it.
        this.viewIvImage.setOnClickListener(null);
        this.viewIvImage = null;
        this.viewBtnRight.setOnClickListener(null);
        this.viewBtnRight = null;
    }
}
