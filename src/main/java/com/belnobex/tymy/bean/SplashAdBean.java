/*
 * advSwitch defaults to 0 when the key is absent, so the ad stays off.
 */
package com.belnobex.tymy.bean;

/**
 * advSwitch 1 shows the splash ad.
 */
public class SplashAdBean {

    private int advSwitch;

    public int getAdvSwitch() {
        return advSwitch;
    }

    public void setAdvSwitch(int advSwitch) {
        this.advSwitch = advSwitch;
    }
}
