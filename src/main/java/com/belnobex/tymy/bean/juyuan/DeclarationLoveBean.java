package com.belnobex.tymy.bean.juyuan;

/**
 * One love-declaration option (id and display name) of BasicData.declaration_love.
 */
public class DeclarationLoveBean {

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
