package com.belnobex.tymy.bean;

/**
 * What an upload is for; the uploader files each kind under its own folder.
 */
public enum UploadFileType {
    AVATAR,
    ALBUM,
    MEET,
    GODDESS,
    DETAIL,
    REPORT,
    APPEAL
}
