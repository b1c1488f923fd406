package com.belnobex.tymy.bean;

/**
 * The home tab configuration. No caller reads a field of it.
 */
public class GlobalTabBean {
}
