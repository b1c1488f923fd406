package com.belnobex.tymy.bean;

/**
 * The follow state of one user, broadcast to screens that list followed users.
 */
public class UserCollectBean {

    private long uid;
    private int favoriteStatus;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
