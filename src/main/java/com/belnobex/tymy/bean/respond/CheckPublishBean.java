/*
 * Holds three ints, coin, fee and publishStatus, plus a msg string, each behind a plain getter and
 * setter. No relation between coin and fee is checked here, and both read 0 until set.
 */
package com.belnobex.tymy.bean.respond;

public class CheckPublishBean {

    private int coin;
    private int fee;
    private String msg;
    private int publishStatus;

    public int getCoin() {
        return coin;
    }

    public int getFee() {
        return fee;
    }

    public String getMsg() {
        return msg;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }
}
