/*
 * Wraps the answer of a payment order: a single DataBean under data, holding fourteen fields.
 * Every field, amount included, is a String, so values pass through exactly as received, with no
 * parsing, rounding or formatting. The getters return what the setters stored. An unset field is
 * null, and getData is null until data is set, so callers must check it before reading any field.
 */
package com.belnobex.tymy.bean;

/**
 * The answer of an aggregate (HC) payment order: the fields sent on to the payment page.
 */
public class HCPayBean {

    /**
     * The only field of the wrapper; an answer without data leaves it null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String merchantNo;
        private String merchantOrderNo;
        private String payType;
        /**
         * A String, so a value such as "0.01" keeps its decimal text exactly and no floating point
         * step happens here.
         */
        private String amount;
        private String subject;
        private String desc;
        private String companyNo;
        /**
         * Stored as given; the class creates no value of its own.
         */
        private String randomStr;
        private String adviceUrl;
        private String subAppid;
        private String userId;
        private String subMerchantType;
        private String payWay;
        /**
         * The class computes nothing from the other fields, so this value stays exactly as it was
         * set even if they change.
         */
        private String signInfo;

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            this.merchantOrderNo = merchantOrderNo;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getRandomStr() {
            return randomStr;
        }

        public void setRandomStr(String randomStr) {
            this.randomStr = randomStr;
        }

        public String getAdviceUrl() {
            return adviceUrl;
        }

        public void setAdviceUrl(String adviceUrl) {
            this.adviceUrl = adviceUrl;
        }

        public String getSubAppid() {
            return subAppid;
        }

        public void setSubAppid(String subAppid) {
            this.subAppid = subAppid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSubMerchantType() {
            return subMerchantType;
        }

        public void setSubMerchantType(String subMerchantType) {
            this.subMerchantType = subMerchantType;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getSignInfo() {
            return signInfo;
        }

        public void setSignInfo(String signInfo) {
            this.signInfo = signInfo;
        }
    }
}
