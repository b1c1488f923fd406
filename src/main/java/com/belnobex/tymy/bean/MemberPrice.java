/*
 * Holds the VIP price page: a type, the plans, a banner text, a help-pay switch and a share config
 * typed from GlobalBean. Gson fills every field by its name, except HelpConfigBean.switchX, which
 * is mapped from the key "switch". Getters and setters cover only type, list and vipBanner;
 * helpConfig and shareConfig are public fields that callers read directly.
 */
package com.belnobex.tymy.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The VIP plans. helpConfig tells whether a friend may pay for the user; shareConfig is the share card.
 */
public class MemberPrice {

    private int type;
    /**
     * Plans keep the order they arrive in; the field is null when the key is missing.
     */
    private List<ListBean> list;
    private VipBannerBean vipBanner;
    public HelpConfigBean helpConfig;
    public GlobalBean.ShareConfigBean shareConfig;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public VipBannerBean getVipBanner() {
        return vipBanner;
    }

    public void setVipBanner(VipBannerBean vipBanner) {
        this.vipBanner = vipBanner;
    }

    /**
     * One VIP plan. recommend 1 or 2 marks the plan selected first.
     */
    public static class ListBean {

        private String key;
        private String title;
        private String tab;
        private int recommend;
        /**
         * cashPrice is a whole number while the three averages are floats; nothing here converts
         * between them, so each value is shown as received.
         */
        private int cashPrice;
        private float average_day_cash;
        private float average_month_cash;
        private float origin_average_month_cash;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getCashPrice() {
            return cashPrice;
        }

        public void setCashPrice(int cashPrice) {
            this.cashPrice = cashPrice;
        }

        public float getAverage_day_cash() {
            return average_day_cash;
        }

        public void setAverage_day_cash(float average_day_cash) {
            this.average_day_cash = average_day_cash;
        }

        public float getAverage_month_cash() {
            return average_month_cash;
        }

        public void setAverage_month_cash(float average_month_cash) {
            this.average_month_cash = average_month_cash;
        }

        public float getOrigin_average_month_cash() {
            return origin_average_month_cash;
        }

        public void setOrigin_average_month_cash(float origin_average_month_cash) {
            this.origin_average_month_cash = origin_average_month_cash;
        }
    }

    /**
     * Carries only the banner text.
     */
    public static class VipBannerBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class HelpConfigBean {

        /**
         * switch is a reserved word in Java, so this annotation binds the JSON key "switch" to
         * switchX.
         */
        @SerializedName("switch")
        public int switchX;
        public int orderType;
    }
}
