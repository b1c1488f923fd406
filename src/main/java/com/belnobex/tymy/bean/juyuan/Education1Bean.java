package com.belnobex.tymy.bean.juyuan;

import java.io.Serializable;

/**
 * One education option of BasicData.education1, used for the partner requirement (MateRequireInfo).
 */
public class Education1Bean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
