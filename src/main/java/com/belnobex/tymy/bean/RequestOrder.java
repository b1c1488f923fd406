/*
 * A mutable holder for order parameters: what is bought (type, key, title), the price as a float,
 * and several target ids. Any id left unset stays 0, the int default.
 */
package com.belnobex.tymy.bean;

/**
 * An order to create: type and key say what is bought, amount is the price.
 */
public class RequestOrder {

    private int type;
    private String key;
    private String title;
    /**
     * A float holds every int exactly only up to 2^24 = 16,777,216, so an int price copied in
     * above that may lose precision.
     */
    private float amount;
    /**
     * buid, photoId, plazaId, videoId and lookType all stay 0 unless a setter is called.
     */
    private int buid;
    private int photoId;
    private int plazaId;
    private int videoId;
    private int lookType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getBuid() {
        return buid;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getLookType() {
        return lookType;
    }

    public void setLookType(int lookType) {
        this.lookType = lookType;
    }
}
