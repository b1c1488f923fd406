/*
 * Holds one poster string as sent; it is null when the answer lacks it.
 */
package com.belnobex.tymy.bean;

/**
 * The share reward poster.
 */
public class ShareRewardBean {

    private String poster;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
