/*
 * Converts the JSON string of a custom chat message into the attachment for its type, and packs a
 * type and a data object into the same string form. The string is an object with an int "type" and
 * an optional "data" object. parse picks the attachment class by type and lets it read the data,
 * while packData builds that same shape. Broken JSON, a missing type or a type without a case here
 * all yield null.
 */
package com.belnobex.tymy.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON of a custom message back into its attachment (register it with
 * MsgService.registerCustomAttachmentParser). Unknown or broken JSON gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // getInt throws when type is missing or not numeric; the outer catch turns that into a
            // null result.
            int type = object.getInt(KEY_TYPE);
            JSONObject data = object.optJSONObject(KEY_DATA);
            // Missing or non-object data becomes an empty object, so each attachment finds its
            // fields absent rather than parse failing.
            if (data == null) {
                data = new JSONObject();
            }
            switch (type) {
                case CustomAttachmentType.SnapChat:
                    // SnapChat is built by a static factory from the data; every other kind is
                    // constructed first and then filled through fromJson.
                    return SnapChatAttachment.fromData(data);
                case CustomAttachmentType.Sticker: {
                    StickerAttachment attachment = new StickerAttachment();
                    attachment.fromJson(data);
                    return attachment;
                }
                case CustomAttachmentType.Account: {
                    AccountAttachment attachment = new AccountAttachment();
                    attachment.fromJson(data);
                    return attachment;
                }
                case CustomAttachmentType.Play: {
                    PlayAttachment attachment = new PlayAttachment();
                    attachment.fromJson(data);
                    return attachment;
                }
                case CustomAttachmentType.Card: {
                    CardAttachment attachment = new CardAttachment();
                    attachment.fromJson(data);
                    return attachment;
                }
                case CustomAttachmentType.Bizcard: {
                    BizcardAttachment attachment = new BizcardAttachment();
                    attachment.fromJson(data);
                    return attachment;
                }
                case CustomAttachmentType.SystemMessage: {
                    SystemMessageAttachment attachment = new SystemMessageAttachment();
                    attachment.fromJson(data);
                    return attachment;
                }
                // Any type value without a case returns null, so the message gets no attachment
                // object.
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            // A null data object leaves out the data key. For example, packData(type, null) gives
            // {"type":type}, which parse reads back as empty data.
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
