/*
 * Holds one plaza post as parsed: ids, text, media, meeting details, like and comment counts with
 * the viewer's states, and the like and comment lists. Every member is a plain getter or setter.
 * Nothing keeps likeNum in step with likeList, or commentNum with commentList, so code that
 * changes one must update the other.
 */
package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The content of a post with its likes and comments. createTime and meetDate are in seconds.
 * A program post (type 1) also names its kind, the meeting date and time, the wanted partner and head count;
 * isApply 1 once the viewer applied to it.
 */
public class PlazaInfo {

    private int plazaId;
    /**
     * For types other than 1, nothing here fills the meeting fields; they stay 0 or null when
     * their keys are absent.
     */
    private int type;
    private String typeName;
    /**
     * meetDate is an int of seconds. Converting it to milliseconds needs a long multiply such as
     * meetDate * 1000L, because for example 1,700,000,000 * 1000 overflows an int.
     */
    private int meetDate;
    private String meetTimeName;
    private String atypeName;
    private int meetNum;
    private int isApply;
    private String content;
    /**
     * This is null when the key is absent, so check it before calling size() or indexing.
     */
    private List<String> imgList;
    private String video;
    private String meetCityName;
    /**
     * Unlike meetDate, this is a long, so createTime * 1000 cannot overflow.
     */
    private long createTime;
    private int likeNum;
    /**
     * likeStatus and likeNum are set separately; toggling a like on the client means updating
     * both.
     */
    private int likeStatus;
    private List<LikeListBean> likeList;
    private int commentNum;
    /**
     * commentStatus and isComment are two separate ints that this class does not relate to each
     * other.
     */
    private int commentStatus;
    private int isComment;
    /**
     * This is null when the key is absent; Gson parses it element by element into CommentListBean.
     */
    private List<CommentListBean> commentList;

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getMeetDate() {
        return meetDate;
    }

    public void setMeetDate(int meetDate) {
        this.meetDate = meetDate;
    }

    public String getMeetTimeName() {
        return meetTimeName;
    }

    public void setMeetTimeName(String meetTimeName) {
        this.meetTimeName = meetTimeName;
    }

    public String getAtypeName() {
        return atypeName;
    }

    public void setAtypeName(String atypeName) {
        this.atypeName = atypeName;
    }

    public int getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(int meetNum) {
        this.meetNum = meetNum;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getMeetCityName() {
        return meetCityName;
    }

    public void setMeetCityName(String meetCityName) {
        this.meetCityName = meetCityName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }
}
