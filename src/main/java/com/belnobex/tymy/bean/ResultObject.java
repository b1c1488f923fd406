package com.belnobex.tymy.bean;

/**
 * The server's answer {ret, msg, data}: ret 0 means success, otherwise msg says what went wrong.
 * data is parsed into T (Gson fills it from the type the Retrofit call names).
 */
public class ResultObject<T> {

    private int ret;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
