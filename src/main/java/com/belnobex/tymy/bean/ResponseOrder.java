/*
 * Holds a created order as returned: type, tradeNo, appId, payStr and payContent, with plain
 * accessors only.
 */
package com.belnobex.tymy.bean;

/**
 * A created order: tradeNo, and payStr for Alipay or the WeChat order JSON.
 */
public class ResponseOrder {

    private int type;
    private String tradeNo;
    private String appId;
    /**
     * Nothing here parses payStr; it is passed on as the raw string.
     */
    private String payStr;
    private int payContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public int getPayContent() {
        return payContent;
    }

    public void setPayContent(int payContent) {
        this.payContent = payContent;
    }
}
