package com.belnobex.tymy.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A system notice. It arrives both as the attachment of a custom IM message and as an item of the
 * server's system-message list (parsed by Gson, so the field names are the JSON keys).
 * type is the notice kind (101 income, 103 posts, 105 appraisal, ... see NotifyType); actionType
 * is the state of the notice's action (10503: answered).
 */
public class SystemMessageAttachment implements MsgAttachment, Serializable {

    public static final int ACTION_NONE = 0;
    /** The notice asks for an answer (e.g. an appeal with pictures). */
    public static final int ACTION_PENDING = 10501;
    /** The answer was refused. */
    public static final int ACTION_REFUSED = 10502;
    /** The answer was sent. */
    public static final int ACTION_DONE = 10503;

    public int msgId;
    public int type;
    public int actionType;
    public String title;
    public String content;
    public String avatar;
    public String photo;
    public String intent;
    public String tips;
    public String time;
    public String uid;

    public SystemMessageAttachment() {
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIntent() {
        return intent;
    }

    public String getTips() {
        return tips;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public void fromJson(JSONObject data) {
        msgId = data.optInt("msgId");
        type = data.optInt("type");
        actionType = data.optInt("actionType");
        title = data.optString("title", null);
        content = data.optString("content", null);
        avatar = data.optString("avatar", null);
        photo = data.optString("photo", null);
        intent = data.optString("intent", null);
        tips = data.optString("tips", null);
        time = data.optString("time", null);
        uid = data.optString("uid", null);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            data.put("msgId", msgId);
            data.put("type", type);
            data.put("actionType", actionType);
            data.put("title", title);
            data.put("content", content);
            data.put("avatar", avatar);
            data.put("photo", photo);
            data.put("intent", intent);
            data.put("tips", tips);
            data.put("time", time);
            data.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(CustomAttachmentType.SystemMessage, data);
    }
}
