/*
 * Lists per-payment-way switches as received, each with a payType name and an int switch. The JSON
 * key "switch" lands in switchX through @SerializedName, because switch is reserved in Java.
 */
package com.belnobex.tymy.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Which payment ways are on.
 */
public class PayWaySwitchBean {

    /**
     * This is null if the answer lacks the key, and a lookup by payType must handle a way that has
     * no entry.
     */
    private List<PayTypeSwitchBean> payTypeSwitch;

    public List<PayTypeSwitchBean> getPayTypeSwitch() {
        return payTypeSwitch;
    }

    public void setPayTypeSwitch(List<PayTypeSwitchBean> payTypeSwitch) {
        this.payTypeSwitch = payTypeSwitch;
    }

    /**
     * One payment way ("wp", "ap", "yplWx", "yplAli", "ymd"); switchX 1 means on.
     */
    public static class PayTypeSwitchBean {

        private String payType;
        @SerializedName("switch")
        private int switchX;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }
    }
}
