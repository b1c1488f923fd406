/*
 * Holds one user's profile and moves it between Android components as a Parcelable. The Parcel
 * constructor reads and writeToParcel writes every field in one fixed order, because a Parcel
 * stores values by position. The two nested types, MeetCityListBean and HobbyBean, are written as
 * typed lists and rebuilt through their own CREATORs inside that same stream. Apart from the
 * Parcel code, every member is a plain getter or setter with no checks, so any value, null
 * included, is stored as given.
 */
package com.belnobex.tymy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A user's profile as the server sends it (userInfo in login, detail, list and comment answers).
 * Most flags are ints where 1 means yes and 0 no.
 * Parcelable because screens pass it in intents and fragment arguments.
 */
public class UserInfo implements Parcelable {

    /**
     * uid is a long and goes through the Parcel with writeLong and readLong; changing its type
     * means changing both calls.
     */
    private long uid;
    /**
     * Every String field may be null; writeString and readString carry null through unchanged.
     */
    private String showId;
    private String account;
    /**
     * nickname, avatar and blurAvatar are plain strings; this class does not check whether the
     * avatar fields hold links.
     */
    private String nickname;
    private String avatar;
    private String blurAvatar;
    /**
     * 0 for a man, 1 for a woman.
     */
    private int gender;
    /**
     * age is stored next to birthday, and nothing here keeps the two consistent.
     */
    private int age;
    private String birthday;
    private String constellation;
    /**
     * height and weight are text, not numbers, so any arithmetic needs parsing first, and the
     * caller must handle an empty or non-numeric value.
     */
    private String height;
    private String weight;
    private String shape;
    private String profession;
    private String signature;
    /**
     * tag is a list of plain strings, written with writeStringList and rebuilt with
     * createStringArrayList.
     */
    private List<String> tag;
    private String weixin;
    private int weixinStatus;
    private int qqStatus;
    /**
     * These flags are ints rather than booleans, so a value other than 0 or 1 is kept as is, and a
     * check against 1 and a check against 0 can then disagree.
     */
    private int isVip;
    private int isNew;
    private int isComplete;
    private int isVerifyCode;
    private int isSetPasswd;
    private int isOfficial;
    private int isRobot;
    /**
     * internal is an int like the flags above and is carried through the Parcel with writeInt.
     */
    private int internal;
    /**
     * Real-person verification: 2 means verified.
     */
    private int verifyStatus;
    /**
     * goddessStatus, privacyStatus, accountStatus, locationStatus and videoVerifyStatus are raw
     * int codes; this class gives them no meaning.
     */
    private int goddessStatus;
    private int privacyStatus;
    private int accountStatus;
    private int locationStatus;
    private int videoVerifyStatus;
    private int online_status;
    private String loginLabel;
    private String loginCityName;
    /**
     * distance is already text, so this class applies no unit or rounding to it.
     */
    private String distance;
    /**
     * photoNum, dynamicNum and favorNum are counts held as given and are not tied to the length of
     * any list here.
     */
    private int photoNum;
    private int dynamicNum;
    private int favorNum;
    private String voice;
    private int voiceDuration;
    /**
     * Cash balance in yuan.
     */
    private float wallet;
    /**
     * Coin balance.
     */
    private int virtualCurrency;
    /**
     * Extra settings as a JSON object text.
     */
    private String extension;
    /**
     * meetCityList and hobby are the last values in the Parcel, each a typed list whose items are
     * rebuilt by the nested type's CREATOR.
     */
    private List<MeetCityListBean> meetCityList;
    private List<HobbyBean> hobby;

    public UserInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected UserInfo(Parcel in) {
        // Each read must match the write at the same position in writeToParcel: the id first, then
        // the texts and ints in declaration order, ending with the two typed lists.
        uid = in.readLong();
        showId = in.readString();
        account = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        blurAvatar = in.readString();
        gender = in.readInt();
        age = in.readInt();
        birthday = in.readString();
        constellation = in.readString();
        height = in.readString();
        weight = in.readString();
        shape = in.readString();
        profession = in.readString();
        signature = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so tag can be
        // null after the round trip.
        tag = in.createStringArrayList();
        weixin = in.readString();
        weixinStatus = in.readInt();
        qqStatus = in.readInt();
        isVip = in.readInt();
        isNew = in.readInt();
        isComplete = in.readInt();
        isVerifyCode = in.readInt();
        isSetPasswd = in.readInt();
        isOfficial = in.readInt();
        isRobot = in.readInt();
        internal = in.readInt();
        verifyStatus = in.readInt();
        goddessStatus = in.readInt();
        privacyStatus = in.readInt();
        accountStatus = in.readInt();
        locationStatus = in.readInt();
        videoVerifyStatus = in.readInt();
        online_status = in.readInt();
        loginLabel = in.readString();
        loginCityName = in.readString();
        distance = in.readString();
        photoNum = in.readInt();
        dynamicNum = in.readInt();
        favorNum = in.readInt();
        voice = in.readString();
        voiceDuration = in.readInt();
        // readFloat gives back the exact float bits written, so wallet survives the Parcel
        // unchanged.
        wallet = in.readFloat();
        virtualCurrency = in.readInt();
        extension = in.readString();
        // A null list written by writeTypedList reads back as null here, not as an empty list.
        meetCityList = in.createTypedArrayList(MeetCityListBean.CREATOR);
        hobby = in.createTypedArrayList(HobbyBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding a write here and a read at the same place in the Parcel
        // constructor; a mismatch shifts every later value into the wrong field.
        dest.writeLong(uid);
        dest.writeString(showId);
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(blurAvatar);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeString(birthday);
        dest.writeString(constellation);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(shape);
        dest.writeString(profession);
        dest.writeString(signature);
        // writeStringList writes the size and then each string, and a null list is written so that
        // it reads back as null.
        dest.writeStringList(tag);
        dest.writeString(weixin);
        dest.writeInt(weixinStatus);
        dest.writeInt(qqStatus);
        dest.writeInt(isVip);
        dest.writeInt(isNew);
        dest.writeInt(isComplete);
        dest.writeInt(isVerifyCode);
        dest.writeInt(isSetPasswd);
        dest.writeInt(isOfficial);
        dest.writeInt(isRobot);
        dest.writeInt(internal);
        dest.writeInt(verifyStatus);
        dest.writeInt(goddessStatus);
        dest.writeInt(privacyStatus);
        dest.writeInt(accountStatus);
        dest.writeInt(locationStatus);
        dest.writeInt(videoVerifyStatus);
        dest.writeInt(online_status);
        dest.writeString(loginLabel);
        dest.writeString(loginCityName);
        dest.writeString(distance);
        dest.writeInt(photoNum);
        dest.writeInt(dynamicNum);
        dest.writeInt(favorNum);
        dest.writeString(voice);
        dest.writeInt(voiceDuration);
        // The float is written as four bytes and keeps about seven significant digits, so amounts
        // in yuan with cents are already approximate before they reach the Parcel.
        dest.writeFloat(wallet);
        dest.writeInt(virtualCurrency);
        dest.writeString(extension);
        // The two typed lists come last; each item is flattened through its own writeToParcel, so
        // the nested classes must also keep their read and write orders in step.
        dest.writeTypedList(meetCityList);
        dest.writeTypedList(hobby);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only content flag this
        // method reports.
        return 0;
    }

    /**
     * The platform calls createFromParcel to rebuild a UserInfo from an intent or bundle, and
     * newArray to size arrays of them.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBlurAvatar() {
        return blurAvatar;
    }

    public void setBlurAvatar(String blurAvatar) {
        this.blurAvatar = blurAvatar;
    }

    /**
     * Returns the raw code: 0 and 1 are the values named at the field, and any other value is
     * passed on unchanged.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this profile.
     */
    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public int getWeixinStatus() {
        return weixinStatus;
    }

    public void setWeixinStatus(int weixinStatus) {
        this.weixinStatus = weixinStatus;
    }

    public int getQqStatus() {
        return qqStatus;
    }

    public void setQqStatus(int qqStatus) {
        this.qqStatus = qqStatus;
    }

    /**
     * isVip and the other is-prefixed getters return the raw int flag rather than a boolean.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(int isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getIsSetPasswd() {
        return isSetPasswd;
    }

    public void setIsSetPasswd(int isSetPasswd) {
        this.isSetPasswd = isSetPasswd;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getInternal() {
        return internal;
    }

    public void setInternal(int internal) {
        this.internal = internal;
    }

    /**
     * Returns the raw status code; 2 is the verified value, and this class does not interpret the
     * other codes.
     */
    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getGoddessStatus() {
        return goddessStatus;
    }

    public void setGoddessStatus(int goddessStatus) {
        this.goddessStatus = goddessStatus;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    /**
     * The getter and setter keep the field's underscore name, unlike the other accessors.
     */
    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public void setLoginLabel(String loginLabel) {
        this.loginLabel = loginLabel;
    }

    public String getLoginCityName() {
        return loginCityName;
    }

    public void setLoginCityName(String loginCityName) {
        this.loginCityName = loginCityName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    /**
     * Returns the float as stored, with no rounding to cents.
     */
    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public int getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(int virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    /**
     * Returns the JSON text unparsed; reading keys from it is left to the caller.
     */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * May return null when the list was never set or was written as null into the Parcel.
     */
    public List<MeetCityListBean> getMeetCityList() {
        return meetCityList;
    }

    public void setMeetCityList(List<MeetCityListBean> meetCityList) {
        this.meetCityList = meetCityList;
    }

    public List<HobbyBean> getHobby() {
        return hobby;
    }

    public void setHobby(List<HobbyBean> hobby) {
        this.hobby = hobby;
    }

    /**
     * A city where the user would like to meet.
     */
    public static class MeetCityListBean implements Parcelable {

        /**
         * cityId is text, not a number, so ids are compared as strings.
         */
        private String cityId;
        private String cityName;

        /**
         * The no-argument constructor leaves both fields null.
         */
        public MeetCityListBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected MeetCityListBean(Parcel in) {
            cityId = in.readString();
            cityName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cityId);
            dest.writeString(cityName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList in UserInfo's Parcel constructor uses this to rebuild each city.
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

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * One of the user's hobbies.
     */
    public static class HobbyBean implements Parcelable {

        /**
         * The hobby's name is the only field, and it may be null.
         */
        private String name;

        public HobbyBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected HobbyBean(Parcel in) {
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList in UserInfo's Parcel constructor uses this to rebuild each hobby.
         */
        public static final Creator<HobbyBean> CREATOR = new Creator<HobbyBean>() {
            @Override
            public HobbyBean createFromParcel(Parcel in) {
                return new HobbyBean(in);
            }

            @Override
            public HobbyBean[] newArray(int size) {
                return new HobbyBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
