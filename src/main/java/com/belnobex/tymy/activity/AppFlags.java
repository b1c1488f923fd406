package com.belnobex.tymy.activity;

/**
 * Switches read by the screens. {@link #rechargeDisabled}: when true the member center hides its
 * recharge page (the pager cannot be swiped to it and the recharge tab does nothing). Recharge is
 * on by default.
 */
public class AppFlags {
    public static boolean rechargeDisabled = false;
}
