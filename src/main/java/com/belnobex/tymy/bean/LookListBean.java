/*
 * Holds a parsed profile-visitor answer: a visitor count, plus one entry per visitor that pairs a
 * UserInfo with a HomeInfo. Every member is a plain getter or setter with no logic, so the JSON
 * keys must match the field names.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * Who viewed the user's profile.
 */
public class LookListBean {

    /**
     * Read as sent; it is not computed from the size of list.
     */
    private int visitorTotal;
    /**
     * Gson leaves this null when the answer has no list key, so check it before iterating.
     */
    private List<ListBean> list;

    public int getVisitorTotal() {
        return visitorTotal;
    }

    public void setVisitorTotal(int visitorTotal) {
        this.visitorTotal = visitorTotal;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private UserInfo userInfo;
        private HomeInfo homeInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public HomeInfo getHomeInfo() {
            return homeInfo;
        }

        public void setHomeInfo(HomeInfo homeInfo) {
            this.homeInfo = homeInfo;
        }
    }
}
