/*
 * A dialog on BaseDialog2 that only supplies its layout; initViews is empty, so the layout is
 * shown as inflated.
 */
package com.belnobex.tymy.widget.dialog;

import com.belnobex.tymy.R;

import app.dialog2.BaseDialog2;

public class PermissionTipDialog extends BaseDialog2 {


    protected PermissionTipDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_tip;
    }

    @Override
    public void initViews() {
    }
}
