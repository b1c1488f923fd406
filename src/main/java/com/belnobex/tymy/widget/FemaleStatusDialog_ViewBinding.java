/*
 * Binds the six views of FemaleStatusDialog by id when ButterKnife.bind runs, and clears them
 * again in unbind. Each lookup throws with a message naming the field if the layout lacks the id
 * or the view has another type, so the layout must contain all six.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class FemaleStatusDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeat call.
     */
    public FemaleStatusDialog target;

    @UiThread
    public FemaleStatusDialog_ViewBinding(FemaleStatusDialog target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
        target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mTvConfirm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing the views makes a second
        // unbind throw rather than run again.
        FemaleStatusDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mIvVerify = null;
        target.mTvVerify = null;
        target.mTvContent = null;
        target.mTvConfirm = null;
    }
}
