/*
 * Public fields hold the home banner list: each tab carries an image url, two link urls and a
 * nested param with a uid.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The home banners.
 */
public class HomeBannerBean {

    public List<HomeTabBean> homeTab;

    public static class HomeTabBean {

        public String img_url;
        public String url;
        public String internal_url;
        public ParamBean param;

        public static class ParamBean {

            public long uid;
        }
    }
}
