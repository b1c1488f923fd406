package com.belnobex.tymy.bean.juyuan;

/**
 * One hobby option of BasicData.hobby: name shown, value sent to the server.
 * opt is the pick state of the hobby dialog, set on the client only.
 */
public class HobbyBean {

    private String name;
    private String value;
    private boolean opt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
