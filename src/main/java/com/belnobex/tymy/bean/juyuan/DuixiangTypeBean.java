/*
 * Describes one option by an int id and a name string, with opt recording whether it is selected.
 */
package com.belnobex.tymy.bean.juyuan;

public class DuixiangTypeBean {

    private int duixiangId;
    private String duixiangName;
    /**
     * Defaults to false, so a fresh instance starts unselected until setOpt(true) is called.
     */
    private boolean opt;

    public int getDuixiangId() {
        return duixiangId;
    }

    public String getDuixiangName() {
        return duixiangName;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setDuixiangId(int duixiangId) {
        this.duixiangId = duixiangId;
    }

    public void setDuixiangName(String duixiangName) {
        this.duixiangName = duixiangName;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
