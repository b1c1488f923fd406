package app.api;

/**
 * Answer of requestDomain: the server address handed out for a platform key, in the usual
 * {ret, msg, data} envelope.
 */
public class DomainResponse {

    private int ret;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
