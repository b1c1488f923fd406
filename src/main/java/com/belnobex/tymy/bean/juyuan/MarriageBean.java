package com.belnobex.tymy.bean.juyuan;

import java.io.Serializable;

/**
 * One marriage-status option (id and display name) of BasicData.marriage.
 */
public class MarriageBean implements Serializable {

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
