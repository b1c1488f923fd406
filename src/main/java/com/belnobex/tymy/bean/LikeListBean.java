/*
 * Holds one user who liked a post and carries it between Android components as a Parcelable.
 * writeToParcel writes int, string, string, int, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order. Both sides must change together, or later fields are
 * read from the wrong slot.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who liked a post.
 */
public class LikeListBean implements Parcelable {

    /**
     * The uid is an int here, while FavoriteBean and HomeBannerBean hold a uid as a long.
     */
    private int uid;
    private String nickname;
    private String avatar;
    private int gender;

    public LikeListBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LikeListBean(Parcel in) {
        uid = in.readInt();
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel hands the parcel to the protected constructor; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<LikeListBean> CREATOR = new Creator<LikeListBean>() {
        @Override
        public LikeListBean createFromParcel(Parcel in) {
            return new LikeListBean(in);
        }

        @Override
        public LikeListBean[] newArray(int size) {
            return new LikeListBean[size];
        }
    };

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
