/*
 * Carries a single public int openStatus, 0 unless assigned.
 */
package com.belnobex.tymy.bean.respond;

public class CheckVipDiscountStatusBean {

    public int openStatus;
}
