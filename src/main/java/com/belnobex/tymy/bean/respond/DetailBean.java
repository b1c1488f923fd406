/*
 * Holds one user's profile as a tree of beans and moves it between screens through a Parcel.
 * writeToParcel flattens the fields one after another, and the Parcel constructor, reached through
 * CREATOR, reads them back in that exact order. The nested PaymentInfoBean, ContactBean,
 * UnlockDescBean, CommentTab and VideoBean follow the same pattern. Object fields travel three
 * ways: whole Parcelables with their class name, typed lists without it, and the two InfoBean
 * fields through Java serialization. The getters hand out the stored references, so a caller that
 * edits a returned list or bean edits this object.
 */
package com.belnobex.tymy.bean.respond;

import android.os.Parcel;
import android.os.Parcelable;
import com.belnobex.tymy.bean.HomeInfo;
import com.belnobex.tymy.bean.LookInfo;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.YunInfo;
import com.belnobex.tymy.bean.juyuan.MateRequireInfo;
import com.belnobex.tymy.bean.juyuan.UserOtherInfo;
import java.util.List;

/**
 * Everything the profile screen shows of one user. Parcelable because the album screen gets it in its intent.
 */
public class DetailBean implements Parcelable {

    /**
     * These four fields are written with writeParcelable, so UserInfo, HomeInfo, LookInfo and
     * YunInfo must each implement Parcelable. A null field is written as a null marker and reads
     * back as null.
     */
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private LookInfo lookInfo;
    private YunInfo yunInfo;
    /**
     * Flattened with writeTypedList, which stores a count and each element's contents but no class
     * name. Reading rebuilds an ArrayList through PhotoInfo.CREATOR, so a null list comes back
     * null and an empty list comes back empty.
     */
    private List<PhotoInfo> photoList;
    private VideoBean video;
    private PaymentInfoBean paymentInfo;
    private UnlockDescBean unlockDesc;
    /**
     * Travels like photoList, through CommentTab.CREATOR, so each tab's select state is carried
     * along with its text and count.
     */
    private List<CommentTab> commentTab;
    /**
     * Education, income and marriage of the user.
     */
    private UserOtherInfo.InfoBean blindDateInfo;
    /**
     * What the user looks for in a partner.
     */
    private MateRequireInfo.InfoBean mateSelection;
    private String distance;
    /**
     * The url of a photo once it is paid for.
     */
    private String url;
    /**
     * These three int flags default to 0 until set and are copied as plain ints; nothing in this
     * class reads them.
     */
    private int taskGameSwitch;
    private int lookAccountSwitch;
    private int wxTips;

    /**
     * Lets a bean be built empty and filled through setters. The Parcel constructor is protected,
     * so code outside this package and its subclasses gets parcelled objects only through CREATOR.
     */
    public DetailBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected DetailBean(Parcel in) {
        // Each loader is the one that loaded the named class. readParcelable uses it to resolve
        // the class name that writeParcelable stored, and throws if that class cannot be found.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        homeInfo = in.readParcelable(HomeInfo.class.getClassLoader());
        lookInfo = in.readParcelable(LookInfo.class.getClassLoader());
        yunInfo = in.readParcelable(YunInfo.class.getClassLoader());
        // createTypedArrayList reads the count written by writeTypedList; a stored count of -1
        // yields null instead of a list.
        photoList = in.createTypedArrayList(PhotoInfo.CREATOR);
        video = in.readParcelable(VideoBean.class.getClassLoader());
        paymentInfo = in.readParcelable(PaymentInfoBean.class.getClassLoader());
        unlockDesc = in.readParcelable(UnlockDescBean.class.getClassLoader());
        commentTab = in.createTypedArrayList(CommentTab.CREATOR);
        // readSerializable returns a plain Serializable, hence the cast. The stream carries the
        // real class, so an object of another type would fail here with a ClassCastException.
        blindDateInfo = (UserOtherInfo.InfoBean) in.readSerializable();
        mateSelection = (MateRequireInfo.InfoBean) in.readSerializable();
        distance = in.readString();
        url = in.readString();
        // The three ints come last, so an earlier read that is missing or extra shifts all of them
        // onto the wrong bytes.
        taskGameSwitch = in.readInt();
        lookAccountSwitch = in.readInt();
        wxTips = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: a field added to one must go at
        // the same position in the other. If url were written before distance but still read after
        // it, distance "1.2km" and url "a.jpg" would come back swapped. An int read where a string
        // was written corrupts every later field. flags is passed down so nested objects see the
        // same write context.
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(homeInfo, flags);
        dest.writeParcelable(lookInfo, flags);
        dest.writeParcelable(yunInfo, flags);
        // writeTypedList takes no flags, so each PhotoInfo is written by its own writeToParcel
        // with flags 0.
        dest.writeTypedList(photoList);
        dest.writeParcelable(video, flags);
        dest.writeParcelable(paymentInfo, flags);
        dest.writeParcelable(unlockDesc, flags);
        dest.writeTypedList(commentTab);
        // Java serialization writes class metadata along with the values. UserOtherInfo.InfoBean,
        // MateRequireInfo.InfoBean and every object they hold must be Serializable, or this write
        // throws at runtime.
        dest.writeSerializable(blindDateInfo);
        dest.writeSerializable(mateSelection);
        dest.writeString(distance);
        dest.writeString(url);
        dest.writeInt(taskGameSwitch);
        dest.writeInt(lookAccountSwitch);
        dest.writeInt(wxTips);
    }

    /**
     * Returning 0 declares that no file descriptors are among the flattened contents; none of the
     * fields hold one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this public static final field by name to rebuild the object, so it must
     * keep this name and type. createFromParcel only delegates to the protected constructor.
     */
    public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
        @Override
        public DetailBean createFromParcel(Parcel in) {
            return new DetailBean(in);
        }

        @Override
        public DetailBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new DetailBean[size];
        }
    };

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public LookInfo getLookInfo() {
        return lookInfo;
    }

    public void setLookInfo(LookInfo lookInfo) {
        this.lookInfo = lookInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

    /**
     * Returns the stored list itself. After unparcelling it is an ArrayList, and it is null when
     * the source had no list.
     */
    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfoBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public UnlockDescBean getUnlockDesc() {
        return unlockDesc;
    }

    public void setUnlockDesc(UnlockDescBean unlockDesc) {
        this.unlockDesc = unlockDesc;
    }

    public List<CommentTab> getCommentTab() {
        return commentTab;
    }

    public void setCommentTab(List<CommentTab> commentTab) {
        this.commentTab = commentTab;
    }

    /**
     * Unparcelling builds a new InfoBean through deserialization, so the copy on the receiving
     * screen is not the sender's object.
     */
    public UserOtherInfo.InfoBean getBlindDateInfo() {
        return blindDateInfo;
    }

    public void setBlindDateInfo(UserOtherInfo.InfoBean blindDateInfo) {
        this.blindDateInfo = blindDateInfo;
    }

    public MateRequireInfo.InfoBean getMateSelection() {
        return mateSelection;
    }

    public void setMateSelection(MateRequireInfo.InfoBean mateSelection) {
        this.mateSelection = mateSelection;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }

    public void setTaskGameSwitch(int taskGameSwitch) {
        this.taskGameSwitch = taskGameSwitch;
    }

    public int getLookAccountSwitch() {
        return lookAccountSwitch;
    }

    public void setLookAccountSwitch(int lookAccountSwitch) {
        this.lookAccountSwitch = lookAccountSwitch;
    }

    public int getWxTips() {
        return wxTips;
    }

    public void setWxTips(int wxTips) {
        this.wxTips = wxTips;
    }

    /**
     * Prices (in coins) of what can be unlocked on the profile.
     */
    public static class PaymentInfoBean implements Parcelable {

        /**
         * All four prices share ContactBean, so each one is a type plus a coin fee. Any of them
         * may be null, and writeParcelable then writes a null marker for it.
         */
        private ContactBean contact;
        private ContactBean album;
        private ContactBean photo;
        private ContactBean goddessVideo;

        public PaymentInfoBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected PaymentInfoBean(Parcel in) {
            // One ContactBean loader serves all four reads, because each value was written with
            // its own class name.
            contact = in.readParcelable(ContactBean.class.getClassLoader());
            album = in.readParcelable(ContactBean.class.getClassLoader());
            photo = in.readParcelable(ContactBean.class.getClassLoader());
            goddessVideo = in.readParcelable(ContactBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes contact, album, photo and goddessVideo in that order. The constructor reads
            // the same order, so swapping two writes would, for example, give album's fee to
            // contact.
            dest.writeParcelable(contact, flags);
            dest.writeParcelable(album, flags);
            dest.writeParcelable(photo, flags);
            dest.writeParcelable(goddessVideo, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PaymentInfoBean> CREATOR = new Creator<PaymentInfoBean>() {
            @Override
            public PaymentInfoBean createFromParcel(Parcel in) {
                return new PaymentInfoBean(in);
            }

            @Override
            public PaymentInfoBean[] newArray(int size) {
                return new PaymentInfoBean[size];
            }
        };

        public ContactBean getContact() {
            return contact;
        }

        public void setContact(ContactBean contact) {
            this.contact = contact;
        }

        public ContactBean getAlbum() {
            return album;
        }

        public void setAlbum(ContactBean album) {
            this.album = album;
        }

        public ContactBean getPhoto() {
            return photo;
        }

        public void setPhoto(ContactBean photo) {
            this.photo = photo;
        }

        public ContactBean getGoddessVideo() {
            return goddessVideo;
        }

        public void setGoddessVideo(ContactBean goddessVideo) {
            this.goddessVideo = goddessVideo;
        }

        /**
         * One unlockable item: the order type and its price in coins.
         */
        public static class ContactBean implements Parcelable {

            /**
             * type and coinFee are plain ints that read 0 until set, so the fee is a whole number
             * with no fractional part.
             */
            private int type;
            private int coinFee;

            public ContactBean() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected ContactBean(Parcel in) {
                type = in.readInt();
                coinFee = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two ints, four bytes each, type first; the constructor reads type first too.
                dest.writeInt(type);
                dest.writeInt(coinFee);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same lookup rule as the outer CREATOR. PaymentInfoBean's readParcelable calls reach
             * this field through the class name that writeParcelable stored.
             */
            public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
                @Override
                public ContactBean createFromParcel(Parcel in) {
                    return new ContactBean(in);
                }

                @Override
                public ContactBean[] newArray(int size) {
                    return new ContactBean[size];
                }
            };

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getCoinFee() {
                return coinFee;
            }

            public void setCoinFee(int coinFee) {
                this.coinFee = coinFee;
            }
        }
    }

    /**
     * The texts of the unlock dialogs.
     */
    public static class UnlockDescBean implements Parcelable {

        /**
         * Twenty-four strings, each passed through as is. A null string is written as a null
         * marker and reads back null, so a missing text stays null rather than becoming empty.
         */
        private String unlockChatMan;
        private String unlockChatWoman;
        private String unlockChatWomanPay;
        private String unlockChatWomanPower;
        private String unlockChatButton;
        private String unlockChatButtonWoman;
        private String unlockChatVip;
        private String unlockChatVipButton;
        private String unlockChatVerify;
        private String unlockChatVerifyButton;
        private String unlockContact;
        private String unlockContactHide;
        private String unlockContactAfter;
        private String unlockContactButton;
        private String unlockContactVip;
        private String unlockContactVipButton;
        private String unlockWeixin;
        private String unlockAlbum;
        private String unlockAlbumButton;
        private String unlockAlbumVip;
        private String unlockAlbumVipButton;
        private String chatPageUnlockChatMan;
        private String chatPageUnlockChatVip;
        private String chatPageUnlockChatVipButton;

        public UnlockDescBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected UnlockDescBean(Parcel in) {
            // Every read here is a string, so an ordering slip raises no error. Reading
            // unlockChatWoman before unlockChatMan would silently swap the two texts.
            unlockChatMan = in.readString();
            unlockChatWoman = in.readString();
            unlockChatWomanPay = in.readString();
            unlockChatWomanPower = in.readString();
            unlockChatButton = in.readString();
            unlockChatButtonWoman = in.readString();
            unlockChatVip = in.readString();
            unlockChatVipButton = in.readString();
            unlockChatVerify = in.readString();
            unlockChatVerifyButton = in.readString();
            unlockContact = in.readString();
            unlockContactHide = in.readString();
            unlockContactAfter = in.readString();
            unlockContactButton = in.readString();
            unlockContactVip = in.readString();
            unlockContactVipButton = in.readString();
            unlockWeixin = in.readString();
            unlockAlbum = in.readString();
            unlockAlbumButton = in.readString();
            unlockAlbumVip = in.readString();
            unlockAlbumVipButton = in.readString();
            chatPageUnlockChatMan = in.readString();
            chatPageUnlockChatVip = in.readString();
            chatPageUnlockChatVipButton = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this list in step with the constructor: adding a text means one write here and
            // one read at the same position there.
            dest.writeString(unlockChatMan);
            dest.writeString(unlockChatWoman);
            dest.writeString(unlockChatWomanPay);
            dest.writeString(unlockChatWomanPower);
            dest.writeString(unlockChatButton);
            dest.writeString(unlockChatButtonWoman);
            dest.writeString(unlockChatVip);
            dest.writeString(unlockChatVipButton);
            dest.writeString(unlockChatVerify);
            dest.writeString(unlockChatVerifyButton);
            dest.writeString(unlockContact);
            dest.writeString(unlockContactHide);
            dest.writeString(unlockContactAfter);
            dest.writeString(unlockContactButton);
            dest.writeString(unlockContactVip);
            dest.writeString(unlockContactVipButton);
            dest.writeString(unlockWeixin);
            dest.writeString(unlockAlbum);
            dest.writeString(unlockAlbumButton);
            dest.writeString(unlockAlbumVip);
            dest.writeString(unlockAlbumVipButton);
            dest.writeString(chatPageUnlockChatMan);
            dest.writeString(chatPageUnlockChatVip);
            dest.writeString(chatPageUnlockChatVipButton);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UnlockDescBean> CREATOR = new Creator<UnlockDescBean>() {
            @Override
            public UnlockDescBean createFromParcel(Parcel in) {
                return new UnlockDescBean(in);
            }

            @Override
            public UnlockDescBean[] newArray(int size) {
                return new UnlockDescBean[size];
            }
        };

        /**
         * These accessors return the stored text unchanged; none substitutes a default for a
         * missing value.
         */
        public String getUnlockChatMan() {
            return unlockChatMan;
        }

        public void setUnlockChatMan(String unlockChatMan) {
            this.unlockChatMan = unlockChatMan;
        }

        public String getUnlockChatWoman() {
            return unlockChatWoman;
        }

        public void setUnlockChatWoman(String unlockChatWoman) {
            this.unlockChatWoman = unlockChatWoman;
        }

        public String getUnlockChatWomanPay() {
            return unlockChatWomanPay;
        }

        public void setUnlockChatWomanPay(String unlockChatWomanPay) {
            this.unlockChatWomanPay = unlockChatWomanPay;
        }

        public String getUnlockChatWomanPower() {
            return unlockChatWomanPower;
        }

        public void setUnlockChatWomanPower(String unlockChatWomanPower) {
            this.unlockChatWomanPower = unlockChatWomanPower;
        }

        public String getUnlockChatButton() {
            return unlockChatButton;
        }

        public void setUnlockChatButton(String unlockChatButton) {
            this.unlockChatButton = unlockChatButton;
        }

        public String getUnlockChatButtonWoman() {
            return unlockChatButtonWoman;
        }

        public void setUnlockChatButtonWoman(String unlockChatButtonWoman) {
            this.unlockChatButtonWoman = unlockChatButtonWoman;
        }

        public String getUnlockChatVip() {
            return unlockChatVip;
        }

        public void setUnlockChatVip(String unlockChatVip) {
            this.unlockChatVip = unlockChatVip;
        }

        public String getUnlockChatVipButton() {
            return unlockChatVipButton;
        }

        public void setUnlockChatVipButton(String unlockChatVipButton) {
            this.unlockChatVipButton = unlockChatVipButton;
        }

        public String getUnlockChatVerify() {
            return unlockChatVerify;
        }

        public void setUnlockChatVerify(String unlockChatVerify) {
            this.unlockChatVerify = unlockChatVerify;
        }

        public String getUnlockChatVerifyButton() {
            return unlockChatVerifyButton;
        }

        public void setUnlockChatVerifyButton(String unlockChatVerifyButton) {
            this.unlockChatVerifyButton = unlockChatVerifyButton;
        }

        public String getUnlockContact() {
            return unlockContact;
        }

        public void setUnlockContact(String unlockContact) {
            this.unlockContact = unlockContact;
        }

        public String getUnlockContactHide() {
            return unlockContactHide;
        }

        public void setUnlockContactHide(String unlockContactHide) {
            this.unlockContactHide = unlockContactHide;
        }

        public String getUnlockContactAfter() {
            return unlockContactAfter;
        }

        public void setUnlockContactAfter(String unlockContactAfter) {
            this.unlockContactAfter = unlockContactAfter;
        }

        public String getUnlockContactButton() {
            return unlockContactButton;
        }

        public void setUnlockContactButton(String unlockContactButton) {
            this.unlockContactButton = unlockContactButton;
        }

        public String getUnlockContactVip() {
            return unlockContactVip;
        }

        public void setUnlockContactVip(String unlockContactVip) {
            this.unlockContactVip = unlockContactVip;
        }

        public String getUnlockContactVipButton() {
            return unlockContactVipButton;
        }

        public void setUnlockContactVipButton(String unlockContactVipButton) {
            this.unlockContactVipButton = unlockContactVipButton;
        }

        public String getUnlockWeixin() {
            return unlockWeixin;
        }

        public void setUnlockWeixin(String unlockWeixin) {
            this.unlockWeixin = unlockWeixin;
        }

        public String getUnlockAlbum() {
            return unlockAlbum;
        }

        public void setUnlockAlbum(String unlockAlbum) {
            this.unlockAlbum = unlockAlbum;
        }

        public String getUnlockAlbumButton() {
            return unlockAlbumButton;
        }

        public void setUnlockAlbumButton(String unlockAlbumButton) {
            this.unlockAlbumButton = unlockAlbumButton;
        }

        public String getUnlockAlbumVip() {
            return unlockAlbumVip;
        }

        public void setUnlockAlbumVip(String unlockAlbumVip) {
            this.unlockAlbumVip = unlockAlbumVip;
        }

        public String getUnlockAlbumVipButton() {
            return unlockAlbumVipButton;
        }

        public void setUnlockAlbumVipButton(String unlockAlbumVipButton) {
            this.unlockAlbumVipButton = unlockAlbumVipButton;
        }

        public String getChatPageUnlockChatMan() {
            return chatPageUnlockChatMan;
        }

        public void setChatPageUnlockChatMan(String chatPageUnlockChatMan) {
            this.chatPageUnlockChatMan = chatPageUnlockChatMan;
        }

        public String getChatPageUnlockChatVip() {
            return chatPageUnlockChatVip;
        }

        public void setChatPageUnlockChatVip(String chatPageUnlockChatVip) {
            this.chatPageUnlockChatVip = chatPageUnlockChatVip;
        }

        public String getChatPageUnlockChatVipButton() {
            return chatPageUnlockChatVipButton;
        }

        public void setChatPageUnlockChatVipButton(String chatPageUnlockChatVipButton) {
            this.chatPageUnlockChatVipButton = chatPageUnlockChatVipButton;
        }
    }

    /**
     * One appraisal tag with its count; select is the pick state in the appraisal dialog.
     */
    public static class CommentTab implements Parcelable {

        /**
         * num is the tag's count and select is the local pick state. Both travel in the Parcel, so
         * a picked tag stays picked after passing between screens.
         */
        private String tab;
        private int num;
        private boolean select;

        public CommentTab() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected CommentTab(Parcel in) {
            tab = in.readString();
            num = in.readInt();
            // Any nonzero byte reads as true, but writeToParcel only ever writes 1 or 0.
            select = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tab);
            dest.writeInt(num);
            // The boolean goes out as one byte, 1 for true and 0 for false, to match the read
            // above.
            dest.writeByte((byte) (select ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CommentTab> CREATOR = new Creator<CommentTab>() {
            @Override
            public CommentTab createFromParcel(Parcel in) {
                return new CommentTab(in);
            }

            @Override
            public CommentTab[] newArray(int size) {
                return new CommentTab[size];
            }
        };

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public int getNum() {
            return num;
        }

        /**
         * Changing num here changes only this object; the parcelled copy on another screen keeps
         * the count it was given.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * The user's intro video.
     */
    public static class VideoBean implements Parcelable {

        /**
         * Both strings may be null, and null passes through the Parcel as null.
         */
        private String videoUrl;
        private String videoBgimg;

        public VideoBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected VideoBean(Parcel in) {
            videoUrl = in.readString();
            videoBgimg = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // videoUrl is written before videoBgimg, and the constructor reads them in that same
            // order.
            dest.writeString(videoUrl);
            dest.writeString(videoBgimg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * DetailBean reads this class with readParcelable, which finds this field through the
         * stored class name, so it must stay public, static and named CREATOR.
         */
        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoBgimg() {
            return videoBgimg;
        }

        public void setVideoBgimg(String videoBgimg) {
            this.videoBgimg = videoBgimg;
        }
    }
}
