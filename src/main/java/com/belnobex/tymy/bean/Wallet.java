/*
 * Holds the wallet as it is mapped from JSON with Gson: coin and cash balances, withdrawal
 * settings, the coin recharge plans, the bound withdrawal account and two extra entry switches.
 * The nested types mirror nested JSON objects. Every member is a plain getter or setter, so no
 * balance is derived or checked here. The JSON key switch cannot be a Java field name, so both
 * entry types map it onto switchX with @SerializedName.
 */
package com.belnobex.tymy.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The wallet: coins, cash and the recharge plans.
 */
public class Wallet {

    /**
     * available is an int here, while UserBalanceBean holds its available balance as a float.
     */
    private int available;
    private int totalCoin;
    private int availableCoin;
    /**
     * The cash amounts are floats and are held approximately, so compare them with a tolerance or
     * after rounding to cents.
     */
    private float availableCash;
    private float rechargeBalance;
    private float incomeBalance;
    /**
     * Coins per yuan.
     */
    private int coinToCashRate;
    /**
     * coinWithdrawLimit and enableWithdraw are raw ints; this class applies no limit or switch.
     */
    private int coinWithdrawLimit;
    private int enableWithdraw;
    private String withdrawDesc;
    /**
     * orderType is a raw int code with no meaning applied here.
     */
    private int orderType;
    /**
     * The recharge plans keep the JSON array order; the field is null when the key is absent.
     */
    private List<CoinPriceConfigBean> coinPriceConfig;
    private WithdrawBindBean withdrawBind;
    /**
     * extendEntrance and its two children can each be null when their JSON object is missing.
     */
    private ExtendEntranceBean extendEntrance;

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getAvailableCoin() {
        return availableCoin;
    }

    public void setAvailableCoin(int availableCoin) {
        this.availableCoin = availableCoin;
    }

    public float getAvailableCash() {
        return availableCash;
    }

    public void setAvailableCash(float availableCash) {
        this.availableCash = availableCash;
    }

    public float getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(float rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public float getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(float incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    /**
     * With a rate of 10, 250 coins correspond to 25 yuan. The int rate is 0 when the key is
     * missing, so a division by it needs a guard.
     */
    public int getCoinToCashRate() {
        return coinToCashRate;
    }

    public void setCoinToCashRate(int coinToCashRate) {
        this.coinToCashRate = coinToCashRate;
    }

    public int getCoinWithdrawLimit() {
        return coinWithdrawLimit;
    }

    public void setCoinWithdrawLimit(int coinWithdrawLimit) {
        this.coinWithdrawLimit = coinWithdrawLimit;
    }

    public int getEnableWithdraw() {
        return enableWithdraw;
    }

    public void setEnableWithdraw(int enableWithdraw) {
        this.enableWithdraw = enableWithdraw;
    }

    public String getWithdrawDesc() {
        return withdrawDesc;
    }

    public void setWithdrawDesc(String withdrawDesc) {
        this.withdrawDesc = withdrawDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this wallet.
     */
    public List<CoinPriceConfigBean> getCoinPriceConfig() {
        return coinPriceConfig;
    }

    public void setCoinPriceConfig(List<CoinPriceConfigBean> coinPriceConfig) {
        this.coinPriceConfig = coinPriceConfig;
    }

    public WithdrawBindBean getWithdrawBind() {
        return withdrawBind;
    }

    public void setWithdrawBind(WithdrawBindBean withdrawBind) {
        this.withdrawBind = withdrawBind;
    }

    public ExtendEntranceBean getExtendEntrance() {
        return extendEntrance;
    }

    public void setExtendEntrance(ExtendEntranceBean extendEntrance) {
        this.extendEntrance = extendEntrance;
    }

    /**
     * One coin recharge plan: num coins for price yuan.
     */
    public static class CoinPriceConfigBean {

        private int key;
        private int num;
        /**
         * price is a whole number of yuan; for example, num 600 and price 60 give 10 coins per
         * yuan.
         */
        private int price;
        private String giftDesc;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getGiftDesc() {
            return giftDesc;
        }

        public void setGiftDesc(String giftDesc) {
            this.giftDesc = giftDesc;
        }
    }

    /**
     * The account cash is paid out to.
     */
    public static class WithdrawBindBean {

        private String account;
        private String fullName;
        /**
         * All three are stored as the given text, with no masking in this class.
         */
        private String idCard;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }

    /**
     * Groups two entry points, each with an int switch read from the JSON key switch.
     */
    public static class ExtendEntranceBean {

        private VipEntranceBean vipEntrance;
        private ShareEntranceBean shareEntrance;

        public VipEntranceBean getVipEntrance() {
            return vipEntrance;
        }

        public void setVipEntrance(VipEntranceBean vipEntrance) {
            this.vipEntrance = vipEntrance;
        }

        public ShareEntranceBean getShareEntrance() {
            return shareEntrance;
        }

        public void setShareEntrance(ShareEntranceBean shareEntrance) {
            this.shareEntrance = shareEntrance;
        }

        public static class VipEntranceBean {

            /**
             * Gson reads the JSON key switch into switchX because switch is a Java keyword;
             * without the annotation the field would stay at 0.
             */
            @SerializedName("switch")
            private int switchX;

            public int getSwitchX() {
                return switchX;
            }

            public void setSwitchX(int switchX) {
                this.switchX = switchX;
            }
        }

        public static class ShareEntranceBean {

            @SerializedName("switch")
            private int switchX;
            /**
             * skipUrl is held as given; nothing here checks it.
             */
            private String skipUrl;

            public int getSwitchX() {
                return switchX;
            }

            public void setSwitchX(int switchX) {
                this.switchX = switchX;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
            }
        }
    }

    /**
     * One pay way and whether it is switched on, as in PayWaySwitchBean.
     */
    public static class PayTypeSwitchBean extends PayWaySwitchBean.PayTypeSwitchBean {
    }
}
