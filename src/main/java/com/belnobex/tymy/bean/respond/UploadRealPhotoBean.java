package com.belnobex.tymy.bean.respond;

import java.util.List;

/**
 * The answer of the real-person photo upload: the stored photos.
 */
public class UploadRealPhotoBean {

    public List<PhotoListBean> photoList;

    public static class PhotoListBean {

        public String url;
    }
}
