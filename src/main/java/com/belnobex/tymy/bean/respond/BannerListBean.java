/*
 * Holds a public list of banner entries, each a set of public fields with no accessors.
 */
package com.belnobex.tymy.bean.respond;

import java.util.List;

public class BannerListBean {

    public List<BannerDataListBean> bannerList;

    public static class BannerDataListBean {
        public String bannerId;
        public String bannerUrl;
        public String createTime;
        /**
         * isJump is an int while jumpNum and jumpType are Strings; param reuses the nested
         * ParamBean type of CityForestObjectBean.
         */
        public int isJump;
        public String jumpNum;
        public String jumpType;
        public String jumpUrl;
        public String internalUrl;
        public CityForestObjectBean.HomeIconBean.ParamBean param;
    }
}
