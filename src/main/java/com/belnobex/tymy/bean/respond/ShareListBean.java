/*
 * Public fields for one entry; gender is a String here, while isValid and sid are ints.
 */
package com.belnobex.tymy.bean.respond;

public class ShareListBean {

    public int sid;
    public String avatar;// head image
    public String gender;// sex
    public String account;// account number
    public String nickname;
    public String registerTime;
    public int isValid;
}
