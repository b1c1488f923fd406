/*
 * Pairs an Android resource id for the icon with the text shown beside it; both are stored and
 * returned as given.
 */
package com.belnobex.tymy.bean;

/**
 * One icon-and-text chip of the profile information row.
 */
public class FlowUserInfoBean {

    private int resourceId;
    private String infoName;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }
}
