/*
 * Pairs a total amount string with a public list of entries.
 */
package com.belnobex.tymy.bean.respond;

import java.util.List;

public class ShareProfitListBean {
    public String rewardTotalAmount;
    public List<ShareListBean> shareList;

    /**
     * This nested ShareListBean is a distinct type from the top-level ShareListBean in the same
     * package, with different fields.
     */
    public static class ShareListBean {
        public String avatar;
        public String account;
        public String gender;
        public String nickname;
        public String rewardAmount;
        public String createTime;
    }
}
