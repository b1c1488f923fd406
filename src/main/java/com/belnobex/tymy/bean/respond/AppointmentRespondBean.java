/*
 * Holds three separate lists of AppointmentInfo plus an int next, each exposed through its own
 * getter and setter.
 */
package com.belnobex.tymy.bean.respond;

import com.belnobex.tymy.bean.AppointmentInfo;

import java.util.List;

public class AppointmentRespondBean {

    /**
     * All three lists are declared in one statement and share the type; each stays null until its
     * own setter runs, and the setters store the reference without copying.
     */
    private List<AppointmentInfo> list,noticeList,selfList;
    private int next;

    public List<AppointmentInfo> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public List<AppointmentInfo> getNoticeList() {
        return noticeList;
    }

    public List<AppointmentInfo> getSelfList() {
        return selfList;
    }

    public void setList(List<AppointmentInfo> list) {
        this.list = list;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setNoticeList(List<AppointmentInfo> noticeList) {
        this.noticeList = noticeList;
    }

    public void setSelfList(List<AppointmentInfo> selfList) {
        this.selfList = selfList;
    }
}
