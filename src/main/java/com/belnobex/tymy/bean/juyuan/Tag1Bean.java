package com.belnobex.tymy.bean.juyuan;

/**
 * One tag option (id and display name) of BasicData.tag1.
 */
public class Tag1Bean {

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
