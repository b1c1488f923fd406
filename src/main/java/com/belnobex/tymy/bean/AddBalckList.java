package com.belnobex.tymy.bean;

/**
 * Posted when a profile screen closes: startCode says which list opened it, isBlack whether the user is now blocked.
 */
public class AddBalckList {

    public int startCode;
    public boolean isBlack;

    public AddBalckList(int startCode, boolean isBlack) {
        this.startCode = startCode;
        this.isBlack = isBlack;
    }
}
