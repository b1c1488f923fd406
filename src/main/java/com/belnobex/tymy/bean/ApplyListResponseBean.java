package com.belnobex.tymy.bean;

/**
 * One sign-up to a post (plaza), with the applicant and the photo sent along. createTime is in seconds.
 */
public class ApplyListResponseBean {

    private UserInfo userInfo;
    private YunInfo yunInfo;
    private String img;
    private long createTime;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
