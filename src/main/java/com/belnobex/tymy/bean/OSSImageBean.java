package com.belnobex.tymy.bean;

/**
 * An uploaded file: url is its object key, path the local file; the ids are the server's request ids.
 */
public class OSSImageBean {

    private String url;
    private String path;
    private String originId;
    private String thumbnailId;
    private String blurId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getBlurId() {
        return blurId;
    }

    public void setBlurId(String blurId) {
        this.blurId = blurId;
    }
}
