package com.belnobex.tymy.bean;

/**
 * An answer shared by several calls (follow, invite, rewards, map search). Callers read the fields directly.
 */
public class FavoriteBean {

    public long uid;
    public int count;
    public String content;
    public int coinUnlock;
    public int unlockPrice;
    public int favorNum;
    public int todo_publish;
    public int repeatGrant;
    public int repeatAward;
    public int isExpire;
}
