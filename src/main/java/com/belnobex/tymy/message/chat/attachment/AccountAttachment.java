/*
 * Carries an account notice's text and its clickable label as a custom chat attachment of type
 * Account. parseData reads both fields from the message's data object, and packData writes them
 * back under the same keys, so the two directions match.
 */
package com.belnobex.tymy.message.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account-info notice in a chat: a text and the label of its clickable part.
 */
public class AccountAttachment extends CustomAttachment {

    public String content;
    public String click;

    public AccountAttachment() {
        super(CustomAttachmentType.Account);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    @Override
    public void parseData(JSONObject data) {
        // The null fallback leaves a field null, rather than an empty string, when its key is
        // missing.
        content = data.optString("content", null);
        click = data.optString("click", null);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out of the
            // packed object and parses back as null. On a JSONException, whatever was put so far
            // is still returned.
            data.put("content", content);
            data.put("click", click);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
