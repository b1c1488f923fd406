/*
 * Holds the app-wide settings as one tree of plain fields: page links, int switches, chat texts,
 * default avatars and nicknames, customer service ids, upload target, home tabs and share setup.
 * Every getter returns exactly what its setter stored, with no checks or copies, so a list getter
 * hands out the same list object that was set. Nested static classes group values that belong
 * together. No call order is needed. An unset object field stays null and an unset int stays 0.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The app-wide settings the server sends at start.
 */
public class GlobalBean {

    /**
     * The three url fields hold page addresses as strings; nothing here checks their form.
     */
    private String urlPact;
    private String urlPolicy;
    private String urlMember;
    /**
     * The int switches below are stored as given; an unset one reads as 0, so a caller cannot tell
     * a sent 0 from a missing value.
     */
    private int destroySwitchAli;
    private int destroySwitchXm;
    private int wxSwitchOppo;
    private int yingyongbaoAudit;
    private int baffle;
    /**
     * Free text stored as received and returned unchanged.
     */
    private String chatTopContent;
    private String womanVerifyWx;
    /**
     * Seconds.
     */
    private long clearChatTime;
    /**
     * Kept as its own string; the class does not join it with the bucket or end point in ossSts.
     */
    private String ossImageUrl;
    private String defaultAvatar;
    /**
     * A list beside the single defaultAvatar; either may be null when unset, and the list is
     * returned by reference.
     */
    private List<String> defaultAvatars;
    /**
     * The elements are Integer boxes, so an element may be null, and comparing one with an int
     * unboxes it and throws on null.
     */
    private List<Integer> customerServiceUid;
    private DefaultNicknameBean defaultNickname;
    private OssStsBean ossSts;
    /**
     * A list, so several accounts can be held; an empty list and null are not told apart here.
     */
    private List<YunXinService> yunXinService;
    private IndexTabBean indexTab;
    private ShareConfigBean shareConfig;

    public String getUrlPact() {
        return urlPact;
    }

    public void setUrlPact(String urlPact) {
        this.urlPact = urlPact;
    }

    public String getUrlPolicy() {
        return urlPolicy;
    }

    public void setUrlPolicy(String urlPolicy) {
        this.urlPolicy = urlPolicy;
    }

    public String getUrlMember() {
        return urlMember;
    }

    public void setUrlMember(String urlMember) {
        this.urlMember = urlMember;
    }

    public int getDestroySwitchAli() {
        return destroySwitchAli;
    }

    public void setDestroySwitchAli(int destroySwitchAli) {
        this.destroySwitchAli = destroySwitchAli;
    }

    public int getDestroySwitchXm() {
        return destroySwitchXm;
    }

    public void setDestroySwitchXm(int destroySwitchXm) {
        this.destroySwitchXm = destroySwitchXm;
    }

    public int getWxSwitchOppo() {
        return wxSwitchOppo;
    }

    public void setWxSwitchOppo(int wxSwitchOppo) {
        this.wxSwitchOppo = wxSwitchOppo;
    }

    public int getYingyongbaoAudit() {
        return yingyongbaoAudit;
    }

    public void setYingyongbaoAudit(int yingyongbaoAudit) {
        this.yingyongbaoAudit = yingyongbaoAudit;
    }

    public int getBaffle() {
        return baffle;
    }

    public void setBaffle(int baffle) {
        this.baffle = baffle;
    }

    public String getChatTopContent() {
        return chatTopContent;
    }

    public void setChatTopContent(String chatTopContent) {
        this.chatTopContent = chatTopContent;
    }

    public String getWomanVerifyWx() {
        return womanVerifyWx;
    }

    public void setWomanVerifyWx(String womanVerifyWx) {
        this.womanVerifyWx = womanVerifyWx;
    }

    public long getClearChatTime() {
        return clearChatTime;
    }

    public void setClearChatTime(long clearChatTime) {
        this.clearChatTime = clearChatTime;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    public void setOssImageUrl(String ossImageUrl) {
        this.ossImageUrl = ossImageUrl;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(String defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public List<String> getDefaultAvatars() {
        return defaultAvatars;
    }

    public void setDefaultAvatars(List<String> defaultAvatars) {
        this.defaultAvatars = defaultAvatars;
    }

    public List<Integer> getCustomerServiceUid() {
        return customerServiceUid;
    }

    public void setCustomerServiceUid(List<Integer> customerServiceUid) {
        this.customerServiceUid = customerServiceUid;
    }

    public DefaultNicknameBean getDefaultNickname() {
        return defaultNickname;
    }

    public void setDefaultNickname(DefaultNicknameBean defaultNickname) {
        this.defaultNickname = defaultNickname;
    }

    public OssStsBean getOssSts() {
        return ossSts;
    }

    public void setOssSts(OssStsBean ossSts) {
        this.ossSts = ossSts;
    }

    public List<YunXinService> getYunXinService() {
        return yunXinService;
    }

    public void setYunXinService(List<YunXinService> yunXinService) {
        this.yunXinService = yunXinService;
    }

    public IndexTabBean getIndexTab() {
        return indexTab;
    }

    public void setIndexTab(IndexTabBean indexTab) {
        this.indexTab = indexTab;
    }

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    /**
     * Nicknames offered at sign-up.
     */
    public static class DefaultNicknameBean {

        /**
         * Separate lists for man and woman; a list stays null until it is set.
         */
        private List<String> man;
        private List<String> woman;

        public List<String> getMan() {
            return man;
        }

        public void setMan(List<String> man) {
            this.man = man;
        }

        public List<String> getWoman() {
            return woman;
        }

        public void setWoman(List<String> woman) {
            this.woman = woman;
        }
    }

    /**
     * Where uploads go.
     */
    public static class OssStsBean {

        /**
         * endPoint and bucket are held side by side; the class neither joins nor checks them.
         */
        private String endPoint;
        private String bucket;

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }

    /**
     * The customer service IM account.
     */
    public static class YunXinService {

        /**
         * accid is a String, unlike the Integer ids in customerServiceUid.
         */
        private String accid;
        private String title;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The home tabs for men and for women.
     */
    public static class IndexTabBean {

        /**
         * Each gender has its own list of tabs, kept in the order it was set.
         */
        private List<IndexBean> man;
        private List<IndexBean> woman;

        public List<IndexBean> getMan() {
            return man;
        }

        public void setMan(List<IndexBean> man) {
            this.man = man;
        }

        public List<IndexBean> getWoman() {
            return woman;
        }

        public void setWoman(List<IndexBean> woman) {
            this.woman = woman;
        }

        /**
         * One tab: a label and an int type stored as given, 0 when not set.
         */
        public static class IndexBean {

            private String tabName;
            private int type;

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * A share (invite) configuration: what the share card or poster shows.
     */
    public static class ShareConfigBean {

        /**
         * type and viewType are plain ints with no range checks here.
         */
        private int type;
        private int viewType;
        private String title;
        private String content;
        private String url;
        /**
         * The accessors keep the snake_case name (getImg_url, setImg_url), so they match the field
         * name one to one.
         */
        private String img_url;
        private String poster;
        /**
         * A String, so a code such as "007" keeps its leading zeros.
         */
        private String inviteCode;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
