/*
 * Event object carrying one int menu status; the constructor fixes it and only getMenuStatus reads
 * it.
 */
package com.belnobex.tymy.bean.event;

public class LocationPermisionBean {

    private int menuStatus;

    public LocationPermisionBean(int menuStatus) {
        this.menuStatus = menuStatus;
    }

    public int getMenuStatus() {
        return menuStatus;
    }
}
