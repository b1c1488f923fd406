/*
 * Wraps one PhotoInfo behind a getter and setter; the field is null until set.
 */
package com.belnobex.tymy.bean.respond;

import com.belnobex.tymy.bean.PhotoInfo;

public class ApplyPhotoBean {

    private PhotoInfo photoInfo;

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }
}
