/*
 * Carries the update check reply: the enableUpdate flag, a url and a content text. Each is held in
 * a private field with a plain getter and setter, and there is no logic.
 */
package com.belnobex.tymy.bean;

/**
 * The latest app version: enableUpdate 1 when an update is offered.
 */
public class ApkVersionBean {

    private int enableUpdate;
    private String url;
    private String content;

    public int getEnableUpdate() {
        return enableUpdate;
    }

    public void setEnableUpdate(int enableUpdate) {
        this.enableUpdate = enableUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
