/*
 * Carries one album, post or feedback media item between screens as an Android Parcelable.
 * writeToParcel writes the fifteen fields in a fixed order, and the Parcel constructor reads them
 * back in that same order; CREATOR hands that constructor to the framework. Adding, removing or
 * reordering a field therefore needs the same change in both methods, or every later field reads
 * the wrong value.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video of a user's album, of a post or of a feedback. url is relative to host where host is set;
 * fileType is "video" for a video. isAdd marks the client-side "add" tile of a picker grid.
 */
public class PhotoInfo implements Parcelable {

    /**
     * This is the first value in the parcel.
     */
    private int photoId;
    private String host;
    private String url;
    private String imgNarrowUrl;
    private String imgBlurUrl;
    private String fileType;
    /**
     * 1 for a red-packet (paid) photo.
     */
    private int type;
    /**
     * 1 for a burn-after-reading photo.
     */
    private int fire;
    /**
     * These flags are ints rather than booleans and travel through writeInt/readInt; a change of
     * type must be matched in both parcel methods.
     */
    private int isLook;
    private int isShow;
    private int isHead;
    private int isAdd;
    private int mySelf;
    private int reviewStatus;
    /**
     * sort is a String, parceled last with writeString/readString.
     */
    private String sort;

    /**
     * Leaves every int at 0 and every string null until setters or Gson fill them.
     */
    public PhotoInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PhotoInfo(Parcel in) {
        // Both the kinds and the order must match the writes: reading an int where a string was
        // written shifts every following field.
        photoId = in.readInt();
        host = in.readString();
        url = in.readString();
        imgNarrowUrl = in.readString();
        imgBlurUrl = in.readString();
        fileType = in.readString();
        type = in.readInt();
        fire = in.readInt();
        isLook = in.readInt();
        isShow = in.readInt();
        isHead = in.readInt();
        isAdd = in.readInt();
        mySelf = in.readInt();
        reviewStatus = in.readInt();
        // Must stay the last read, since sort is the last value written.
        sort = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with PhotoInfo(Parcel): for example, host is written second
        // and must be read second. The flags argument is not used.
        dest.writeInt(photoId);
        dest.writeString(host);
        dest.writeString(url);
        dest.writeString(imgNarrowUrl);
        dest.writeString(imgBlurUrl);
        dest.writeString(fileType);
        dest.writeInt(type);
        dest.writeInt(fire);
        dest.writeInt(isLook);
        dest.writeInt(isShow);
        dest.writeInt(isHead);
        dest.writeInt(isAdd);
        dest.writeInt(mySelf);
        dest.writeInt(reviewStatus);
        dest.writeString(sort);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this through the public static final field named CREATOR in order to
     * rebuild instances.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgNarrowUrl() {
        return imgNarrowUrl;
    }

    public void setImgNarrowUrl(String imgNarrowUrl) {
        this.imgNarrowUrl = imgNarrowUrl;
    }

    public String getImgBlurUrl() {
        return imgBlurUrl;
    }

    public void setImgBlurUrl(String imgBlurUrl) {
        this.imgBlurUrl = imgBlurUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFire() {
        return fire;
    }

    public void setFire(int fire) {
        this.fire = fire;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public int getMySelf() {
        return mySelf;
    }

    public void setMySelf(int mySelf) {
        this.mySelf = mySelf;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
