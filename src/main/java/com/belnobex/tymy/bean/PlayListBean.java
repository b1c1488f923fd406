/*
 * Holds a list of play entries; each wraps a task info with two int flags, publishStatus and
 * playerFUll. These are public fields read directly, with no getters.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The play tasks of a chat.
 */
public class PlayListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        public TaskInfoBean taskInfo;

        public static class TaskInfoBean {

            public int publishStatus;
            /**
             * Gson matches playerFUll to the JSON key letter for letter, capitals included.
             */
            public int playerFUll;
        }
    }
}
