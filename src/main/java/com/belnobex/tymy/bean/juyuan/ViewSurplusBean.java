/*
 * Carries a single int lookSurplus, the same counter LoveListBean holds, which defaults to 0.
 */
package com.belnobex.tymy.bean.juyuan;

public class ViewSurplusBean {

    private int lookSurplus;

    public int getLookSurplus() {
        return lookSurplus;
    }

    public void setLookSurplus(int lookSurplus) {
        this.lookSurplus = lookSurplus;
    }
}
