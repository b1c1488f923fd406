package com.belnobex.tymy.bean;

/**
 * A photo attached to a report: objKey is the uploaded key, localPath the file shown.
 */
public class ReportPhoto {

    private String objKey;
    private String localPath;

    public ReportPhoto(String objKey, String localPath) {
        this.objKey = objKey;
        this.localPath = localPath;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
