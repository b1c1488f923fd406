package com.belnobex.tymy.bean;

/**
 * One push switch: type is the notice kind, status 1 on.
 */
public class PushBean {

    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
