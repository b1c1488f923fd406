package com.belnobex.tymy.bean;

/**
 * The user's WeChat QR code image.
 */
public class WechatQcodeBean {

    private String wxQrCode;

    public String getWxQrCode() {
        return wxQrCode;
    }

    public void setWxQrCode(String wxQrCode) {
        this.wxQrCode = wxQrCode;
    }
}
