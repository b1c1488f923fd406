/*
 * Carries one public boolean result flag, false unless assigned.
 */
package com.belnobex.tymy.bean.respond;

public class AuthenticateCallbackBean {
    public boolean isSuccess;
}
