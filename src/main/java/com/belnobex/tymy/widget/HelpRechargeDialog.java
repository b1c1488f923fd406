/*
 * Points the base dialog at the dialog_help_recharge layout and does no extra view setup in
 * initViews.
 */
package com.belnobex.tymy.widget;

import app.dialog2.BaseDialog2;

import com.belnobex.tymy.R;

public class HelpRechargeDialog extends BaseDialog2 {

    protected HelpRechargeDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_help_recharge;
    }

    @Override
    public void initViews() {
    }
}
