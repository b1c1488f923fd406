package com.belnobex.tymy.bean;

/**
 * Posted when the location (or the chosen city) changes; isMapData is true for a city picked on the map or list.
 */
public class LocationBean {

    public boolean isMapData;

    public LocationBean(boolean isMapData) {
        this.isMapData = isMapData;
    }
}
