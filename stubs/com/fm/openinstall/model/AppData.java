// Stand-in for OpenInstall (vendor jar, not on Maven Central): install data; getData is the custom data JSON
// (empty here).
package com.fm.openinstall.model;

public class AppData {

    private String data = "";

    public String getData() {
        return data;
    }
}
