/*
 * Carries one user's IM sign-in account plus a display name, and can be handed between Android
 * components as a Parcelable. writeToParcel flattens uid, accid, token and name in that order, and
 * CREATOR rebuilds the object through the Parcel constructor, which must read in the same order.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The IM (NetEase Yunxin) account of a user: accid and token sign in to IM; uid is set on the client.
 */
public class YunInfo implements Parcelable {

    /**
     * uid is a long, written with writeLong as eight bytes, and reads 0 until it is set.
     */
    private long uid;
    private String accid;
    private String token;
    private String name;

    public YunInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected YunInfo(Parcel in) {
        uid = in.readLong();
        accid = in.readString();
        token = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor. If token were written before accid while accid is
        // still read first, the two would swap: accid "a1" with token "t9" would come back as
        // accid "t9" and token "a1".
        dest.writeLong(uid);
        dest.writeString(accid);
        dest.writeString(token);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YunInfo> CREATOR = new Creator<YunInfo>() {
        @Override
        public YunInfo createFromParcel(Parcel in) {
            return new YunInfo(in);
        }

        @Override
        public YunInfo[] newArray(int size) {
            return new YunInfo[size];
        }
    };

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
