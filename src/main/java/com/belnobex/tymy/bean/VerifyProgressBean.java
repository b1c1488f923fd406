/*
 * Public fields hold the verification status, verified flag, image link and remark.
 */
package com.belnobex.tymy.bean;

/**
 * The real-person verification progress.
 */
public class VerifyProgressBean {

    public int verifyStatus;
    public int isVerified;
    public String imgUrl;
    public String remark;
}
