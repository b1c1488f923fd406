/*
 * Holds the visitor count and the list of visitors; visitorTotal is stored separately from list,
 * so it need not equal the list's size.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The user's visitors.
 */
public class VisitorBean {

    private int visitorTotal;
    private List<CityForestListBean> list;

    public int getVisitorTotal() {
        return visitorTotal;
    }

    public void setVisitorTotal(int visitorTotal) {
        this.visitorTotal = visitorTotal;
    }

    public List<CityForestListBean> getList() {
        return list;
    }

    public void setList(List<CityForestListBean> list) {
        this.list = list;
    }
}
