/*
 * Holds one page of coin bill entries: next sits beside the list, and each DetailListBean carries
 * its title, avatar, amount and creation time as text. Every getter returns what its setter
 * stored, with no checks or copies.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * A page of the coin bill.
 */
public class CoinBillBean {

    /**
     * Stored as given with no meaning attached here; an unset value reads as 0.
     */
    private int next;
    private List<DetailListBean> detailList;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public static class DetailListBean {

        private String title;
        private String avatar;
        /**
         * A String, so the amount keeps the exact text it was set with and no rounding or
         * arithmetic happens in this class.
         */
        private String amount;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
