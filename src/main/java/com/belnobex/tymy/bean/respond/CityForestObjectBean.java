/*
 * Holds one response of the city user list: a next value, the rows as CityForestListBean and an
 * optional home icon. HomeIconBean and HomeTabBean are nested holders for the pages the main
 * screen can open. Both carry the same ParamBean type, so its uid reaches either page the same
 * way. None of these classes implements Parcelable or Serializable, so they cannot go into an
 * Intent as they are.
 */
package com.belnobex.tymy.bean.respond;

import com.belnobex.tymy.bean.CityForestListBean;
import java.util.List;

/**
 * One page of the city (home) user list, with the home icon to show.
 */
public class CityForestObjectBean {

    /**
     * next is an int and reads 0 if it was never set; list and homeIcon read null if they were
     * never set.
     */
    private int next;
    private List<CityForestListBean> list;
    private HomeIconBean homeIcon;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<CityForestListBean> getList() {
        return list;
    }

    public void setList(List<CityForestListBean> list) {
        this.list = list;
    }

    public HomeIconBean getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(HomeIconBean homeIcon) {
        this.homeIcon = homeIcon;
    }

    /**
     * The floating activity icon of the home screen.
     */
    public static class HomeIconBean {

        /**
         * url and internal_url are held side by side with the int h5type, and this class does not
         * choose between them.
         */
        private String title;
        private String img_url;
        private String url;
        private String internal_url;
        private int h5type;
        private ParamBean param;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public int getH5type() {
            return h5type;
        }

        public void setH5type(int h5type) {
            this.h5type = h5type;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Parameters passed on to the page the icon opens.
         */
        public static class ParamBean {

            /**
             * uid is a long and reads 0 when it was never set, so here 0 cannot be told apart from
             * a missing parameter.
             */
            private long uid;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * A page the main screen opens (banner, icon or list banner).
     */
    public static class HomeTabBean {

        private int type;
        private String url;
        private String internal_url;
        /**
         * This field uses the full path to HomeIconBean.ParamBean, so any field added to that
         * class appears in both the icon and the tab.
         */
        private CityForestObjectBean.HomeIconBean.ParamBean param;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public CityForestObjectBean.HomeIconBean.ParamBean getParam() {
            return param;
        }

        public void setParam(CityForestObjectBean.HomeIconBean.ParamBean param) {
            this.param = param;
        }
    }
}
