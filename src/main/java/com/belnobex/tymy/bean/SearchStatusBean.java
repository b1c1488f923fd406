package com.belnobex.tymy.bean;

/**
 * Posted when the search menu state changes; menuStatus -1 leaves the icons as they are.
 */
public class SearchStatusBean {

    private int menuStatus;
    private int searchStatus;

    public SearchStatusBean(int menuStatus, int searchStatus) {
        this.menuStatus = menuStatus;
        this.searchStatus = searchStatus;
    }

    public int getMenuStatus() {
        return menuStatus;
    }

    public int getSearchStatus() {
        return searchStatus;
    }
}
