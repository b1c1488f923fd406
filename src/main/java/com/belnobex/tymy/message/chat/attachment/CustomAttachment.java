package com.belnobex.tymy.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the app's custom IM attachments. On the wire each one is {"type": N, "data": {...}}:
 * the type picks the class in {@link CustomAttachParser}, the data holds the fields.
 */
public abstract class CustomAttachment implements MsgAttachment, Serializable {

    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Reads the fields from the "data" object; a missing key leaves the default. */
    public abstract void parseData(JSONObject data);

    /** Writes the fields into a new "data" object. */
    public abstract JSONObject packData();

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }
}
