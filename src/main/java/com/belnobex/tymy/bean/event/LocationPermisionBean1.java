/*
 * Holds one int menu status, set by the constructor and read through getMenuStatus; it is a
 * separate type from LocationPermisionBean despite identical members.
 */
package com.belnobex.tymy.bean.event;

public class LocationPermisionBean1 {

    private int menuStatus;

    public LocationPermisionBean1(int menuStatus) {
        this.menuStatus = menuStatus;
    }

    public int getMenuStatus() {
        return menuStatus;
    }
}
