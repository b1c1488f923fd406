package com.belnobex.tymy.exception;

import com.belnobex.tymy.bean.ResultObject;

/**
 * An error answer of the server (ret != 0) or a failed request, with the code and the message to show.
 */
public class ForestException extends Exception {
    public final int code;

    public ForestException(ResultObject object) {
        this(object.getRet(), object.getMsg());
    }

    public ForestException(String message) {
        this(-1, message);
    }

    public ForestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
