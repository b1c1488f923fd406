/*
 * Carries one public inviteCode string, null until assigned directly.
 */
package com.belnobex.tymy.bean.respond;

public class ReceiveFreeCodeBean {
    public String inviteCode;
}
