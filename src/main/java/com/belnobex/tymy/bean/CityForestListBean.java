package com.belnobex.tymy.bean;

/**
 * One user row of the city, like, visitor and search lists. Row 1 may instead be a banner (bannerType set),
 * whose id is passed on as the uid parameter.
 */
public class CityForestListBean {

    private Integer id;
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private String bannerType;
    private String bannerWeb;
    private VisitorListBean visitorList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerWeb() {
        return bannerWeb;
    }

    public void setBannerWeb(String bannerWeb) {
        this.bannerWeb = bannerWeb;
    }

    public VisitorListBean getVisitorList() {
        return visitorList;
    }

    public void setVisitorList(VisitorListBean visitorList) {
        this.visitorList = visitorList;
    }

    /**
     * The last visit of this user (time in seconds).
     */
    public static class VisitorListBean {

        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
