/*
 * Holds one page of DetailBean entries together with three int counters, and nests a Parcelable
 * city entry. The outer class is Serializable, while the nested MeetCityListBean round-trips
 * through an Android Parcel, where writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package com.belnobex.tymy.bean.juyuan;

import android.os.Parcel;
import android.os.Parcelable;

import com.belnobex.tymy.bean.respond.DetailBean;

import java.io.Serializable;
import java.util.List;

public class LoveListBean implements Serializable {

    /**
     * lookSurplus and lookTotal are independent ints; nothing here keeps lookSurplus at or below
     * lookTotal.
     */
    private int lookSurplus;
    private int lookTotal;
    /**
     * next is an int, so it reads 0 when never set rather than null.
     */
    private int next;
    private List<DetailBean> list;

    public List<DetailBean> getList() {
        return list;
    }

    public int getLookSurplus() {
        return lookSurplus;
    }

    public int getLookTotal() {
        return lookTotal;
    }

    public int getNext() {
        return next;
    }

    public void setList(List<DetailBean> list) {
        this.list = list;
    }

    public void setLookSurplus(int lookSurplus) {
        this.lookSurplus = lookSurplus;
    }

    public void setLookTotal(int lookTotal) {
        this.lookTotal = lookTotal;
    }

    public void setNext(int next) {
        this.next = next;
    }




    public static class MeetCityListBean implements Parcelable {


        private String cityId;
        private String cityName;

        public MeetCityListBean() {
        }

        /**
         * Reads cityId and then cityName, matching the write order in writeToParcel; adding a
         * field means adding it at the same position in both places.
         */
        public MeetCityListBean(Parcel in) {
            cityId = in.readString();
            cityName = in.readString();
        }

        /**
         * CREATOR is the static field the Parcelable contract looks up to rebuild instances; it
         * delegates to the Parcel constructor and sizes arrays for newArray.
         */
        public static final Creator<MeetCityListBean> CREATOR = new Creator<MeetCityListBean>() {
            @Override
            public MeetCityListBean createFromParcel(Parcel in) {
                return new MeetCityListBean(in);
            }

            @Override
            public MeetCityListBean[] newArray(int size) {
                return new MeetCityListBean[size];
            }
        };

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void writeToParcel(Parcel out,int flags){
            out.writeString(cityId);
            out.writeString(cityName);
        }

        /**
         * Returns 0 because no file descriptors are written to the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

    }
}
