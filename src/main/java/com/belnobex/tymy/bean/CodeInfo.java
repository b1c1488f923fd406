package com.belnobex.tymy.bean;

/**
 * The invite code information of an invite code check. No caller reads a field of it.
 */
public class CodeInfo {
}
