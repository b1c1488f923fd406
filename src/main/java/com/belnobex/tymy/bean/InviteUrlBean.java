package com.belnobex.tymy.bean;

/**
 * The invite page: type 1 means the url is shown.
 */
public class InviteUrlBean {

    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
