/*
 * A dialog on BaseDialog2 that only names its layout; because initViews is empty, the inflated
 * layout is shown as it is.
 */
package com.belnobex.tymy.widget.dialog;

import com.belnobex.tymy.R;

import app.dialog2.BaseDialog2;

public class LocationPermisionDialog1 extends BaseDialog2 {


    protected LocationPermisionDialog1() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_location_permision1;
    }

    @Override
    public void initViews() {
    }
}
