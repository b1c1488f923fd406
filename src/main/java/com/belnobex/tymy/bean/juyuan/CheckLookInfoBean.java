/*
 * Wraps a single LookInfo behind a getter and setter; the field is null until setLookInfo is
 * called.
 */
package com.belnobex.tymy.bean.juyuan;

import com.belnobex.tymy.bean.LookInfo;

public class CheckLookInfoBean {

    private LookInfo lookInfo;

    public LookInfo getLookInfo() {
        return lookInfo;
    }

    public void setLookInfo(LookInfo lookInfo) {
        this.lookInfo = lookInfo;
    }
}
