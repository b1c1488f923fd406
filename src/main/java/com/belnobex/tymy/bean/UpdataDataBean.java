/*
 * Holds a list of activity switches, each with a type, an open flag and a text. VersionDataBean
 * has no fields of its own and only scopes VersionBean, which holds the update notes, a mandatory
 * flag, a store package and a download URL.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The activity switches and version data.
 */
public class UpdataDataBean {

    /**
     * This is null when the key is absent, and a lookup by type must handle the case where nothing
     * matches.
     */
    private List<ActivitySwitchBean> activitySwitch;

    public List<ActivitySwitchBean> getActivitySwitch() {
        return activitySwitch;
    }

    public void setActivitySwitch(List<ActivitySwitchBean> activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    /**
     * type 10 with open 1 turns on the moments share, with content as its text.
     */
    public static class ActivitySwitchBean {

        private int type;
        /**
         * An int flag compared with 1, not a boolean.
         */
        private int open;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Has no fields; it only groups VersionBean, which is therefore referred to as
     * UpdataDataBean.VersionDataBean.VersionBean.
     */
    public static class VersionDataBean {

        /**
         * The new version: mandatoryUpdate 1 forces it; marketPackage names the store to open.
         */
        public static class VersionBean {

            /**
             * The notes arrive as a list of lines; the field is null when the key is absent.
             */
            private List<String> description;
            private int mandatoryUpdate;
            /**
             * marketPackage and downloadURL are both kept as sent; nothing here chooses between
             * them.
             */
            private String marketPackage;
            private String downloadURL;

            public List<String> getDescription() {
                return description;
            }

            public void setDescription(List<String> description) {
                this.description = description;
            }

            public int getMandatoryUpdate() {
                return mandatoryUpdate;
            }

            public void setMandatoryUpdate(int mandatoryUpdate) {
                this.mandatoryUpdate = mandatoryUpdate;
            }

            public String getMarketPackage() {
                return marketPackage;
            }

            public void setMarketPackage(String marketPackage) {
                this.marketPackage = marketPackage;
            }

            public String getDownloadURL() {
                return downloadURL;
            }

            public void setDownloadURL(String downloadURL) {
                this.downloadURL = downloadURL;
            }
        }
    }
}
