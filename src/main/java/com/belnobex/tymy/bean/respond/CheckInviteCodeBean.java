/*
 * Pairs a UserInfo and a CodeInfo, each read and written through its own getter and setter.
 */
package com.belnobex.tymy.bean.respond;

import com.google.gson.annotations.SerializedName;

import com.belnobex.tymy.bean.CodeInfo;
import com.belnobex.tymy.bean.UserInfo;

public class CheckInviteCodeBean {
    /**
     * Gson's SerializedName maps the key userInfo onto the prefixed field mUserInfo, so renaming
     * the field does not change the serialized name.
     */
    @SerializedName("userInfo")
    private UserInfo mUserInfo;
    @SerializedName("codeInfo")
    private CodeInfo mCodeInfo;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public CodeInfo getCodeInfo() {
        return mCodeInfo;
    }

    public void setCodeInfo(CodeInfo codeInfo) {
        mCodeInfo = codeInfo;
    }
}
