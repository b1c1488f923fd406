/*
 * Binds PrivacyActivity's view fields to the views of a layout and routes clicks on iv_image to
 * onViewClicked, then undoes both in unbind. The constructor looks up each view by id inside
 * source and casts it to the field's type. A missing or wrongly typed view throws at bind time,
 * naming the quoted field. unbind may run only once: it clears the target's fields and detaches
 * the click listener, and a second call throws.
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
import com.belnobex.tymy.widget.SingleSelectView1;
import com.belnobex.tymy.widget.SwitchItem;

public class PrivacyActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which is how a repeated unbind is detected.
     */
    public PrivacyActivity target;

    /**
     * Kept so unbind can remove the click listener once the target's fields are cleared.
     */
    public View viewIvImage;

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled. It passes the view on to onViewClicked, which checks its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mPersonalSelect = Utils.findRequiredViewAsType(source, R.id.personal_select, "field 'mPersonalSelect'", SingleSelectView1.class);
        target.mTbHideDistance = Utils.findRequiredViewAsType(source, R.id.tb_hide_distance, "field 'mTbHideDistance'", SwitchItem.class);
        target.mHideAccountTip = Utils.findRequiredViewAsType(source, R.id.hide_account_tip, "field 'mHideAccountTip'", TextView.class);
        target.mTbHideAccount = Utils.findRequiredViewAsType(source, R.id.tb_hide_account, "field 'mTbHideAccount'", SwitchItem.class);
        // mTitle is bound as a plain View, so no cast is made.
        target.mTitle = Utils.findRequiredView(source, R.id.block_title_verify_video, "field 'mTitle'");
        target.mTbHideVerifyVideo = Utils.findRequiredViewAsType(source, R.id.tb_hide_verify_video, "field 'mTbHideVerifyVideo'", SwitchItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mPersonalSelect = null;
        target.mTbHideDistance = null;
        target.mHideAccountTip = null;
        target.mTbHideAccount = null;
        target.mTitle = null;
        target.mTbHideVerifyVideo = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;

    }
}
