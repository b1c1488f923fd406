/*
 * Pairs a post's plazaInfo with its author's userInfo, plus an int type and an int taskGameSwitch.
 * Each field has a plain getter and setter, and nothing here checks or derives a value.
 */
package com.belnobex.tymy.bean;

/**
 * A post (plaza) with its author. type 3 is an official broadcast.
 */
public class AppointmentInfo {

    private int type;
    private int taskGameSwitch;
    private PlazaInfo plazaInfo;
    private UserInfo userInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }

    public void setTaskGameSwitch(int taskGameSwitch) {
        this.taskGameSwitch = taskGameSwitch;
    }

    public PlazaInfo getPlazaInfo() {
        return plazaInfo;
    }

    public void setPlazaInfo(PlazaInfo plazaInfo) {
        this.plazaInfo = plazaInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
