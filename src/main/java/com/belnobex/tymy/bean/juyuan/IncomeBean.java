package com.belnobex.tymy.bean.juyuan;

import java.io.Serializable;

/**
 * One income option (id and display name) of BasicData.income.
 */
public class IncomeBean implements Serializable {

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
