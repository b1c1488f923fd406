package com.belnobex.tymy.bean;

/**
 * Sticky event of the main screen's window focus: isCheckPermission asks to read the location permission again.
 */
public class WindowFocusChangedBean {

    public boolean isCheckPermission;

    public WindowFocusChangedBean(boolean isCheckPermission) {
        this.isCheckPermission = isCheckPermission;
    }
}
