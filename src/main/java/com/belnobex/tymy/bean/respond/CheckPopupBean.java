/*
 * Holds a content string and an isPopup flag stored as an int rather than a boolean, which reads 0
 * until set.
 */
package com.belnobex.tymy.bean.respond;

public class CheckPopupBean {

    private String content;
    private int isPopup;

    public String getContent() {
        return content;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }
}
