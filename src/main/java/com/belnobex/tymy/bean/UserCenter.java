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

    public UserCenter() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected UserCenter(Parcel in) {
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        photoList = in.createTypedArrayList(PhotoInfo.CREATOR);
        subscribeInfo = in.readParcelable(SubscribeInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userInfo, flags);
        dest.writeTypedList(photoList);
        dest.writeParcelable(subscribeInfo, flags);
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
