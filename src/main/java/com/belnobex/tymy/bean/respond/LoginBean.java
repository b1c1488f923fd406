/*
 * Collects a token string, a UserInfo, a YunInfo, a list of PhotoInfo and several int switches,
 * each behind a getter and setter. Gson's SerializedName maps the keys userInfo, yunInfo and
 * photoInfo onto the fields, while the other fields use their own names as keys.
 */
package com.belnobex.tymy.bean.respond;

import com.google.gson.annotations.SerializedName;

import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.YunInfo;

import java.util.List;

public class LoginBean {

    private String token;

    /**
     * These flags are ints, not booleans, so each reads 0 when unset and may carry values other
     * than 0 and 1.
     */
    private int isRegister;
    private int wxSwitchOppo;

    private int searchShow;
    private int registerPay;
    private int hidePop;
    private int oneselfSwitch;
    private int touristStatus;

    @SerializedName("userInfo")
    private UserInfo mUserInfo;
    @SerializedName("yunInfo")
    private YunInfo yunInfo;

    /**
     * The key is the singular photoInfo but it maps to a List, so the incoming value must be an
     * array of PhotoInfo objects.
     */
    @SerializedName("photoInfo")
    private List<PhotoInfo> mPhotoInfos;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public List<PhotoInfo> getPhotoInfos() {
        return mPhotoInfos;
    }

    /**
     * Stores the given list reference as is; passing null leaves getPhotoInfos returning null.
     */
    public void setPhotoInfos(List<PhotoInfo> photoInfos) {
        mPhotoInfos = photoInfos;
    }

    public int getIsRegister() {
        return this.isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public int getWxSwitchOppo() {
        return wxSwitchOppo;
    }

    public int getSearchShow() {
        return searchShow;
    }

    public int getRegisterPay() {

        return registerPay;
    }

    public int getHidePop() {
        return hidePop;
    }

    public int getOneselfSwitch() {
        return oneselfSwitch;
    }


    public void setWxSwitchOppo(int wxSwitchOppo) {
        this.wxSwitchOppo = wxSwitchOppo;
    }

    public void setSearchShow(int searchShow) {
        this.searchShow = searchShow;
    }

    public void setRegisterPay(int registerPay) {
        this.registerPay = registerPay;
    }

    public void setHidePop(int hidePop) {
        this.hidePop = hidePop;
    }

    public void setOneselfSwitch(int oneselfSwitch) {
        this.oneselfSwitch = oneselfSwitch;
    }

    public int getTouristStatus() {
        return touristStatus;
    }


    public void setTouristStatus(int touristStatus) {
        this.touristStatus = touristStatus;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
