/*
 * Has the same ret/msg/data shape as ResultObject but is a standalone class with a list of reason
 * strings, so callers check ret on it directly.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The answer of the report reasons call.
 */
public class ReportList {

    private int ret;
    private String msg;
    private List<String> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
