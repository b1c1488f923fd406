/*
 * Bundles a type code, an int icon and a display name for one row; the constructor sets all three,
 * and setters can change them afterwards.
 */
package com.belnobex.tymy.bean;

/**
 * A payment way row of the pay dialogs.
 */
public class Payment {

    private int type;
    /**
     * Stored as an int and passed through unchanged.
     */
    private int icon;
    private String name;

    public Payment(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
