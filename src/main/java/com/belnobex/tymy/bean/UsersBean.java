/*
 * Holds the candidate users for the say-hello dialog together with a userJsonStr text. Each
 * UserInfoBean carries display fields plus a select flag, which the dialog flips as the user picks
 * or unpicks someone.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The users offered in the say-hello dialog.
 */
public class UsersBean {

    /**
     * May be null when nothing was set. getUserInfo returns the stored list itself, so select
     * changes made through it stay in these objects.
     */
    private List<UserInfoBean> userInfo;
    private String userJsonStr;

    public List<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserJsonStr() {
        return userJsonStr;
    }

    public void setUserJsonStr(String userJsonStr) {
        this.userJsonStr = userJsonStr;
    }

    /**
     * select is the pick state in the dialog.
     */
    public static class UserInfoBean {

        private String nickname;
        private String avatar;
        private String loginCityName;
        private String chatContent;
        private YunInfo yunInfo;
        /**
         * Defaults to false; within this class, only setSelect changes it.
         */
        private boolean select;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLoginCityName() {
            return loginCityName;
        }

        public void setLoginCityName(String loginCityName) {
            this.loginCityName = loginCityName;
        }

        public String getChatContent() {
            return chatContent;
        }

        public void setChatContent(String chatContent) {
            this.chatContent = chatContent;
        }

        /**
         * May return null; within this class, only setYunInfo fills it.
         */
        public YunInfo getYunInfo() {
            return yunInfo;
        }

        public void setYunInfo(YunInfo yunInfo) {
            this.yunInfo = yunInfo;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
