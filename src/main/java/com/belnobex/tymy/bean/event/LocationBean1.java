/*
 * Event object carrying one public boolean flag, set by the constructor and reassignable
 * afterwards.
 */
package com.belnobex.tymy.bean.event;

public class LocationBean1 {

    public boolean isMapData;

    public LocationBean1(boolean isMapData) {
        this.isMapData = isMapData;
    }
}
