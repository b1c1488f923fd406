/*
 * Carries the account-centre data of the current user (profile, album photos, subscription state,
 * counts and membership texts) between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order, because a Parcel holds values
 * by position with no names. The platform calls CREATOR to rebuild an instance and to size arrays.
 * UserInfo, PhotoInfo and the nested SubscribeInfoBean are written as nested Parcelables inside
 * the same stream, so each of them must also keep its own read and write order in step.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The own account centre: the profile, the album and the official-account subscription.
 */
public class UserCenter implements Parcelable {

    private UserInfo userInfo;
    private List<PhotoInfo> photoList;
    private SubscribeInfoBean subscribeInfo;
    /**
     * The "me" tab's counts: whom I viewed, my visitors, whom I care about, who cares about me,
     * and the visitors and followers not seen yet.
     */
    private int lookNum;
    private int visitorNum;
    private int careNum;
    private int favorNum;
    private int visitorUnread;
    private int fansUnread;
    /**
     * The membership lines of the "me" tab, and the end date of the membership (empty without one).
     */
    private String vipTips1;
    private String vipTips2;
    private String vipExpireTime;

    public UserCenter() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected UserCenter(Parcel in) {
        // readParcelable needs UserInfo's class loader to find its CREATOR, and a null written by
        // writeParcelable reads back as null, so userInfo may be null after a round trip.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        // A list written as null by writeTypedList comes back as null here, not as an empty list,
        // so callers must check before iterating.
        photoList = in.createTypedArrayList(PhotoInfo.CREATOR);
        subscribeInfo = in.readParcelable(SubscribeInfoBean.class.getClassLoader());
        lookNum = in.readInt();
        visitorNum = in.readInt();
        careNum = in.readInt();
        favorNum = in.readInt();
        visitorUnread = in.readInt();
        fansUnread = in.readInt();
        // readString returns null where null was written, so the three texts can be null as well
        // as empty.
        vipTips1 = in.readString();
        vipTips2 = in.readString();
        vipExpireTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: a new field must go at the same position in both this
        // method and the Parcel constructor, or every later value is read into the wrong field.
        dest.writeParcelable(userInfo, flags);
        dest.writeTypedList(photoList);
        dest.writeParcelable(subscribeInfo, flags);
        dest.writeInt(lookNum);
        dest.writeInt(visitorNum);
        dest.writeInt(careNum);
        dest.writeInt(favorNum);
        dest.writeInt(visitorUnread);
        dest.writeInt(fansUnread);
        dest.writeString(vipTips1);
        dest.writeString(vipTips2);
        dest.writeString(vipExpireTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserCenter> CREATOR = new Creator<UserCenter>() {
        @Override
        public UserCenter createFromParcel(Parcel in) {
            return new UserCenter(in);
        }

        @Override
        public UserCenter[] newArray(int size) {
            return new UserCenter[size];
        }
    };

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public SubscribeInfoBean getSubscribeInfo() {
        return subscribeInfo;
    }

    public void setSubscribeInfo(SubscribeInfoBean subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    /**
     * The counts and texts from here on have no setters, so outside code can only read them.
     */
    public int getLookNum() {
        return lookNum;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public int getCareNum() {
        return careNum;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public int getVisitorUnread() {
        return visitorUnread;
    }

    public int getFansUnread() {
        return fansUnread;
    }

    public String getVipTips1() {
        return vipTips1;
    }

    public String getVipTips2() {
        return vipTips2;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public static class SubscribeInfoBean implements Parcelable {

        /**
         * 1 when the user follows the official account.
         */
        private int status;

        public SubscribeInfoBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected SubscribeInfoBean(Parcel in) {
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubscribeInfoBean> CREATOR = new Creator<SubscribeInfoBean>() {
            @Override
            public SubscribeInfoBean createFromParcel(Parcel in) {
                return new SubscribeInfoBean(in);
            }

            @Override
            public SubscribeInfoBean[] newArray(int size) {
                return new SubscribeInfoBean[size];
            }
        };

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
