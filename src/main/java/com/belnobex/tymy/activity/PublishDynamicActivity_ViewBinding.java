/*
 * Binds PublishDynamicActivity's toolbar, title, text input, photo list, two switches, cost tip
 * and confirm button from a layout. Clicks on the back image and on the confirm button are both
 * routed to the same onViewClicked. Each view is found by id under source and cast to its field's
 * type, and binding throws if a view is missing or of another type. unbind clears every field and
 * both click listeners, and it throws if the bindings were already cleared.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.EditTextWithScrollView;
import com.belnobex.tymy.widget.SwitchView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind sees null and throws.
     */
    public PublishDynamicActivity target;

    public View viewIvImage;

    /**
     * Both clicked views are kept so unbind can detach their listeners after the target's fields
     * are cleared.
     */
    public View viewPublishSure;

    @UiThread
    public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ic_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPublishInstruction = Utils.findRequiredViewAsType(source, R.id.et_publish_instruction, "field 'etPublishInstruction'", EditTextWithScrollView.class);
        target.rcvPublishPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_publish_photos, "field 'rcvPublishPhotos'", RecyclerView.class);
        target.svPublishHide = Utils.findRequiredViewAsType(source, R.id.sv_publish_hide, "field 'svPublishHide'", SwitchView.class);
        target.svPublishForbid = Utils.findRequiredViewAsType(source, R.id.sv_publish_forbid, "field 'svPublishForbid'", SwitchView.class);
        target.tvPublilshCostTips = Utils.findRequiredViewAsType(source, R.id.tv_publilsh_cost_tips, "field 'tvPublilshCostTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publilsh_sure, "field 'btPublilshSure' and method 'onViewClicked'");
        // The tv_publilsh_sure view is cast to Button, so the layout must use a Button or a
        // subclass of it there, or binding throws.
        target.btPublilshSure = Utils.castView(view, R.id.tv_publilsh_sure, "field 'btPublilshSure'", Button.class);
        viewPublishSure = view;
        // Shares the onViewClicked handler with iv_image. The handler receives the clicked view,
        // so it can tell the two apart.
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
        PublishDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvImage = null;
        target.etPublishInstruction = null;
        target.rcvPublishPhotos = null;
        target.svPublishHide = null;
        target.svPublishForbid = null;
        target.tvPublilshCostTips = null;
        target.btPublilshSure = null;

        // Listeners are removed after the target's fields are nulled. The view references held
        // here stay valid until this step.
        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
        viewPublishSure.setOnClickListener(null);
        viewPublishSure = null;

    }
}
