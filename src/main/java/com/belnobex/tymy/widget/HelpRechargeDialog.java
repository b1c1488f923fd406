package com.belnobex.tymy.widget;

import app.dialog2.BaseDialog2;

public class HelpRechargeDialog extends BaseDialog2 {

    /**
     * Protected, so only subclasses or same-package code can construct it.
     */
    protected HelpRechargeDialog() {
        super(null);
    }
}
