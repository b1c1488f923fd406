/*
 * Groups nine public String fields with no accessors; every field is null until assigned directly.
 */
package com.belnobex.tymy.bean.respond;

public class AuthFaceidBean {
    public String appId;
    public String appVersion;
    public String faceId;
    public String faceType;
    public String licence;
    public String nonce;
    public String orderNo;
    public String sign;
    public String userId;
}
