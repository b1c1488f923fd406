/*
 * Holds the answer to a publish check: a pay flag, a post id, and paymentInfo with a type and a
 * coin amount.
 */
package com.belnobex.tymy.bean;

/**
 * The answer of a publish check: pay 1 means the post must be paid for (paymentInfo gives the price).
 */
public class PublishBean {

    private int pay;
    /**
     * plazaId is carried alongside pay; nothing here makes one depend on the other.
     */
    private int plazaId;
    private PaymentInfoBean paymentInfo;

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfoBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public static class PaymentInfoBean {

        private int type;
        /**
         * paymentInfo is null when the answer lacks it, so check it before reading coin.
         */
        private int coin;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}
