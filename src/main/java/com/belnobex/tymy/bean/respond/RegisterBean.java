/*
 * Holds a UserInfo, a YunInfo, a token and a content string, each behind a getter and setter.
 */
package com.belnobex.tymy.bean.respond;

import com.google.gson.annotations.SerializedName;

import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.YunInfo;

public class RegisterBean {

    /**
     * SerializedName ties the key userInfo to the prefixed field mUserInfo; yunInfo names the same
     * key as its field, so that annotation does not change the mapping.
     */
    @SerializedName("userInfo")
    private UserInfo mUserInfo;
    @SerializedName("yunInfo")
    private YunInfo yunInfo;

    private String content;
    private String token;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

    public String getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
