/*
 * Declares no members, so an instance carries nothing but its type.
 */
package com.belnobex.tymy.bean.respond;

public class CheckAccountBean {
}
