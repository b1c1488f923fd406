/*
 * Stores a business card's avatar url and WeChat id as a custom chat attachment of type Bizcard.
 * The constructor fixes the type. parseData and packData use keys equal to the field names, so a
 * card packed and then parsed gives back the same two values.
 */
package com.belnobex.tymy.message.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat business card: the sender's avatar and WeChat id.
 */
public class BizcardAttachment extends CustomAttachment {

    public String bizcard_headurl;
    public String bizcard_wechat;

    public BizcardAttachment() {
        super(CustomAttachmentType.Bizcard);
    }

    public String getBizcard_headurl() {
        return bizcard_headurl;
    }

    public void setBizcard_headurl(String bizcard_headurl) {
        this.bizcard_headurl = bizcard_headurl;
    }

    public String getBizcard_wechat() {
        return bizcard_wechat;
    }

    public void setBizcard_wechat(String bizcard_wechat) {
        this.bizcard_wechat = bizcard_wechat;
    }

    @Override
    public void parseData(JSONObject data) {
        // A missing key leaves the matching field null, because null is passed as the fallback
        // instead of an empty string.
        bizcard_headurl = data.optString("bizcard_headurl", null);
        bizcard_wechat = data.optString("bizcard_wechat", null);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // A null field is left out of the packed object, since put with null removes the key.
            // The catch only logs the error, so the object is returned with whatever it holds by
            // then.
            data.put("bizcard_headurl", bizcard_headurl);
            data.put("bizcard_wechat", bizcard_wechat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
