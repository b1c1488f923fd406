/*
 * Holds what the viewer may still see of a user, plus the unlocked contact, and carries it between
 * Android components as a Parcelable. writeToParcel writes eight ints in a fixed order and then
 * contactInfo as a nested Parcelable. The Parcel constructor reads them back in the same order and
 * rebuilds the nested object through ContactInfoBean.CREATOR. ContactInfoBean writes and reads its
 * own two strings the same way. Unset ints read as 0 and an unset contactInfo is null.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the viewer may still see of a user (free counts, unlock states) and the contact once unlocked.
 */
public class LookInfo implements Parcelable {

    private int lookStatus;
    /**
     * detailCount and useDetailCount are separate ints, and neither is derived from the other. A
     * detailCount of 3 with useDetailCount 1 is stored as just those two numbers, and any
     * remaining count is left to callers.
     */
    private int detailCount;
    private int useDetailCount;
    private int useLookCount;
    private int accountStatus;
    private int contactShowStatus;
    private int albumUseShowStatus;
    private int videoUseShowStatus;
    /**
     * Null until set. writeParcelable writes a null marker for it and readParcelable then returns
     * null, so a LookInfo without a contact survives the round trip.
     */
    private ContactInfoBean contactInfo;

    public LookInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LookInfo(Parcel in) {
        lookStatus = in.readInt();
        detailCount = in.readInt();
        useDetailCount = in.readInt();
        useLookCount = in.readInt();
        accountStatus = in.readInt();
        contactShowStatus = in.readInt();
        albumUseShowStatus = in.readInt();
        videoUseShowStatus = in.readInt();
        // Passing ContactInfoBean's class loader lets Android find the class named by
        // writeParcelable and call its CREATOR.
        contactInfo = in.readParcelable(ContactInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lookStatus);
        dest.writeInt(detailCount);
        dest.writeInt(useDetailCount);
        dest.writeInt(useLookCount);
        dest.writeInt(accountStatus);
        dest.writeInt(contactShowStatus);
        dest.writeInt(albumUseShowStatus);
        dest.writeInt(videoUseShowStatus);
        // Passes the same flags on to the nested object. It must stay last to match the final read
        // in the constructor.
        dest.writeParcelable(contactInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LookInfo> CREATOR = new Creator<LookInfo>() {
        @Override
        public LookInfo createFromParcel(Parcel in) {
            return new LookInfo(in);
        }

        @Override
        public LookInfo[] newArray(int size) {
            return new LookInfo[size];
        }
    };

    public int getLookStatus() {
        return lookStatus;
    }

    public void setLookStatus(int lookStatus) {
        this.lookStatus = lookStatus;
    }

    public int getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(int detailCount) {
        this.detailCount = detailCount;
    }

    public int getUseDetailCount() {
        return useDetailCount;
    }

    public void setUseDetailCount(int useDetailCount) {
        this.useDetailCount = useDetailCount;
    }

    public int getUseLookCount() {
        return useLookCount;
    }

    public void setUseLookCount(int useLookCount) {
        this.useLookCount = useLookCount;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getContactShowStatus() {
        return contactShowStatus;
    }

    public void setContactShowStatus(int contactShowStatus) {
        this.contactShowStatus = contactShowStatus;
    }

    public int getAlbumUseShowStatus() {
        return albumUseShowStatus;
    }

    public void setAlbumUseShowStatus(int albumUseShowStatus) {
        this.albumUseShowStatus = albumUseShowStatus;
    }

    public int getVideoUseShowStatus() {
        return videoUseShowStatus;
    }

    public void setVideoUseShowStatus(int videoUseShowStatus) {
        this.videoUseShowStatus = videoUseShowStatus;
    }

    public ContactInfoBean getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * The unlocked contact as two strings, written and read in the order weixin then qq; either
     * may be null, since writeString and readString carry null through.
     */
    public static class ContactInfoBean implements Parcelable {

        private String weixin;
        private String qq;

        public ContactInfoBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected ContactInfoBean(Parcel in) {
            weixin = in.readString();
            qq = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(weixin);
            dest.writeString(qq);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in the LookInfo constructor to rebuild this object; newArray
         * returns an array of nulls of the given size.
         */
        public static final Creator<ContactInfoBean> CREATOR = new Creator<ContactInfoBean>() {
            @Override
            public ContactInfoBean createFromParcel(Parcel in) {
                return new ContactInfoBean(in);
            }

            @Override
            public ContactInfoBean[] newArray(int size) {
                return new ContactInfoBean[size];
            }
        };

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
}
