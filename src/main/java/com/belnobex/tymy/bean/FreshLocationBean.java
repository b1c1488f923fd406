package com.belnobex.tymy.bean;

/**
 * Posted to make the home screen locate again.
 */
public class FreshLocationBean {

    public boolean isFresh;

    public FreshLocationBean(boolean isFresh) {
        this.isFresh = isFresh;
    }
}
