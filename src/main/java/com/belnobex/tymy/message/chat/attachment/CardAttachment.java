/*
 * Holds a card message's kind, title and page url as a custom chat attachment of type Card.
 * parseData reads the three fields from the message's data object, and packData writes them back
 * under the same keys, so a parsed card packs to the same keys it came from.
 */
package com.belnobex.tymy.message.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card message: card kind 1..5 (picks the icon), a title and the H5 page it opens.
 */
public class CardAttachment extends CustomAttachment {

    public int card;
    public String title;
    public String url;

    public CardAttachment() {
        super(CustomAttachmentType.Card);
    }

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void parseData(JSONObject data) {
        // optInt gives 0 when card is missing or not a number, so such a card parses with kind 0.
        card = data.optInt("card");
        // A missing title or url is left null, rather than an empty string, because null is passed
        // as the fallback.
        title = data.optString("title", null);
        url = data.optString("url", null);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // card is always written because it is an int. A null title or url is dropped from the
            // object, since put with null removes the key.
            data.put("card", card);
            data.put("title", title);
            data.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
