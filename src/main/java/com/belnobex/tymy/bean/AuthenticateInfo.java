/*
 * Holds the verification state as plain fields with getters and setters, and the outer class is
 * not Parcelable. The nested GoddessVideoIntroBean is Parcelable. writeToParcel writes title then
 * content, and the Parcel constructor reads them back in the same order. CREATOR is the hook
 * Android uses to rebuild it.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The goddess verification state: isGoddess 0 means an application is pending, -1 not eligible;
 * auditContent explains a refused real-person check.
 */
public class AuthenticateInfo {

    private int isGoddess;
    private String auditContent;
    private String goddessConfirmTxt;

    public int getIsGoddess() {
        return isGoddess;
    }

    public void setIsGoddess(int isGoddess) {
        this.isGoddess = isGoddess;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public String getGoddessConfirmTxt() {
        return goddessConfirmTxt;
    }

    public void setGoddessConfirmTxt(String goddessConfirmTxt) {
        this.goddessConfirmTxt = goddessConfirmTxt;
    }

    /**
     * One page of the goddess video introduction.
     */
    public static class GoddessVideoIntroBean implements Parcelable {

        private String title;
        private String content;

        /**
         * Leaves title and content null until the setters run.
         */
        public GoddessVideoIntroBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected GoddessVideoIntroBean(Parcel in) {
            title = in.readString();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any new field must be written here and read in the Parcel constructor at the same
            // position, or the read values shift into the wrong fields.
            dest.writeString(title);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors.
            return 0;
        }

        /**
         * Android finds this through reflection, so it must stay public, static and final and be
         * named CREATOR.
         */
        public static final Creator<GoddessVideoIntroBean> CREATOR = new Creator<GoddessVideoIntroBean>() {
            @Override
            public GoddessVideoIntroBean createFromParcel(Parcel in) {
                return new GoddessVideoIntroBean(in);
            }

            @Override
            public GoddessVideoIntroBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel fills when it
                // reads arrays of this type.
                return new GoddessVideoIntroBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
