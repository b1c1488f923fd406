/*
 * Handles the burn-after-reading image, which extends the SDK's FileAttachment rather than
 * CustomAttachment. fromData rebuilds it from the inner "data" object, and toJson writes that
 * object itself and wraps it with the SnapChat type code.
 */
package com.belnobex.tymy.message.chat.attachment;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Burn-after-reading image: a file attachment (path, size, md5, url) sent as a custom message.
 */
public class SnapChatAttachment extends FileAttachment {

    public static final String KEY_PATH = "path";
    public static final String KEY_SIZE = "size";
    public static final String KEY_MD5 = "md5";
    public static final String KEY_URL = "url";

    public SnapChatAttachment() {
        super();
    }

    /**
     * An empty or missing path is not set, so the attachment keeps its default path. A missing
     * size gives 0, and a missing md5 or url gives null.
     */
    public static SnapChatAttachment fromData(JSONObject data) {
        SnapChatAttachment attachment = new SnapChatAttachment();
        String path = data.optString(KEY_PATH, null);
        if (!TextUtils.isEmpty(path)) {
            attachment.setPath(path);
        }
        attachment.setSize(data.optLong(KEY_SIZE));
        attachment.setMd5(data.optString(KEY_MD5, null));
        attachment.setUrl(data.optString(KEY_URL, null));
        return attachment;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path only matters on this device, so it is not sent.
            if (!send && !TextUtils.isEmpty(getPath())) {
                data.put(KEY_PATH, getPath());
            }
            // Empty md5 and url are left out, while size is always written, even when it is 0.
            if (!TextUtils.isEmpty(getMd5())) {
                data.put(KEY_MD5, getMd5());
            }
            if (!TextUtils.isEmpty(getUrl())) {
                data.put(KEY_URL, getUrl());
            }
            data.put(KEY_SIZE, getSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }
}
