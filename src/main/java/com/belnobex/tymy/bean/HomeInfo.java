/*
 * Holds how the viewer relates to a user and carries it between Android components as a
 * Parcelable. writeToParcel writes two strings, then five ints. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. A field added to one side must be added at
 * the same position on the other, or every later field is read from the wrong slot. Unset status
 * ints are 0 and unset strings are null.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the viewer relates to a user on the profile screen.
 */
public class HomeInfo implements Parcelable {

    /**
     * Kept as a string and carried as given; the class does no unit conversion.
     */
    private String distance;
    private String cityName;
    /**
     * 1 when the viewer follows (likes) the user.
     */
    private int favoriteStatus;
    /**
     * The remaining status ints are stored as given; the class gives them no meaning beyond the
     * number.
     */
    private int blackStatus;
    private int onlineStatus;
    private int appraiseStatus;
    private int showDetailStatus;

    public HomeInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HomeInfo(Parcel in) {
        distance = in.readString();
        cityName = in.readString();
        favoriteStatus = in.readInt();
        blackStatus = in.readInt();
        onlineStatus = in.readInt();
        appraiseStatus = in.readInt();
        showDetailStatus = in.readInt();
    }

    /**
     * writeString and readString carry null through, so a missing distance or cityName comes back
     * null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(distance);
        dest.writeString(cityName);
        dest.writeInt(favoriteStatus);
        dest.writeInt(blackStatus);
        dest.writeInt(onlineStatus);
        dest.writeInt(appraiseStatus);
        dest.writeInt(showDetailStatus);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a HomeInfo; newArray returns an array
     * of nulls of the asked size.
     */
    public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel in) {
            return new HomeInfo(in);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatus(int appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public int getShowDetailStatus() {
        return showDetailStatus;
    }

    public void setShowDetailStatus(int showDetailStatus) {
        this.showDetailStatus = showDetailStatus;
    }
}
