/*
 * Holds one comment: its id, text, creation time, the commenter and the answered user. The
 * commenter and the answered user share one shape, uid, nickname, avatar and gender, because
 * BUserInfoBean extends UserInfoBean and adds nothing. Code written for UserInfoBean therefore
 * accepts either.
 */
package com.belnobex.tymy.bean;

/**
 * A comment of a post; bUserInfo is the user it answers (empty nickname for a plain comment).
 */
public class CommentListBean {

    private int commentId;
    private String content;
    /**
     * An int, so it holds values up to 2147483647; the class stores whatever unit it is given and
     * converts nothing.
     */
    private int createTime;
    private UserInfoBean userInfo;
    private BUserInfoBean bUserInfo;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Null until set, so a caller that reads the nickname must check the object first.
     */
    public BUserInfoBean getBUserInfo() {
        return bUserInfo;
    }

    public void setBUserInfo(BUserInfoBean bUserInfo) {
        this.bUserInfo = bUserInfo;
    }

    /**
     * The uid is an int here; the getters return the stored values unchanged.
     */
    public static class UserInfoBean {

        private int uid;
        private String nickname;
        private String avatar;
        private int gender;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }

    /**
     * The user a comment answers: the same fields as the commenter.
     */
    public static class BUserInfoBean extends UserInfoBean {
    }
}
