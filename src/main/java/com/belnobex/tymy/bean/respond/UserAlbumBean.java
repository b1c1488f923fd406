/*
 * Holds the photo list of another user's album response, which is read and replaced only through
 * its getter and setter.
 */
package com.belnobex.tymy.bean.respond;

import com.belnobex.tymy.bean.PhotoInfo;
import java.util.List;

/**
 * Another user's private album.
 */
public class UserAlbumBean {

    private List<PhotoInfo> photoList;

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
