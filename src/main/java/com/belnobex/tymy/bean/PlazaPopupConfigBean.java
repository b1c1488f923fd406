/*
 * Wraps the three dialog strings under a nested desc object, which mirrors the JSON shape
 * {desc:{...}}. Each text is shown as sent with no default, so a missing key leaves null.
 */
package com.belnobex.tymy.bean;

/**
 * The texts of the pay dialog shown when a non-VIP wants to comment on a post.
 */
public class PlazaPopupConfigBean {

    private DescBean desc;

    public DescBean getDesc() {
        return desc;
    }

    public void setDesc(DescBean desc) {
        this.desc = desc;
    }

    /**
     * The field names must equal the JSON keys; after a rename, Gson leaves the field null without
     * any error.
     */
    public static class DescBean {

        private String dynamicCommentMan;
        private String dynamicCommentVip;
        private String dynamicCommentVipButton;

        public String getDynamicCommentMan() {
            return dynamicCommentMan;
        }

        public void setDynamicCommentMan(String dynamicCommentMan) {
            this.dynamicCommentMan = dynamicCommentMan;
        }

        public String getDynamicCommentVip() {
            return dynamicCommentVip;
        }

        public void setDynamicCommentVip(String dynamicCommentVip) {
            this.dynamicCommentVip = dynamicCommentVip;
        }

        public String getDynamicCommentVipButton() {
            return dynamicCommentVipButton;
        }

        public void setDynamicCommentVipButton(String dynamicCommentVipButton) {
            this.dynamicCommentVipButton = dynamicCommentVipButton;
        }
    }
}
