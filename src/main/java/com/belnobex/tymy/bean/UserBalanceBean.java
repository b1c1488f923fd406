package com.belnobex.tymy.bean;

/**
 * The wallet balance.
 */
public class UserBalanceBean {

    public float available;
}
