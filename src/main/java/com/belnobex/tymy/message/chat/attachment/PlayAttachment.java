/*
 * Carries a task message between JSON and public fields. CustomAttachment.fromJson hands the inner
 * "data" object to parseData, and toJson wraps what packData returns with the Play type code.
 * Because of that, the two methods must use the same keys.
 */
package com.belnobex.tymy.message.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Play" (task) message: a task with a reward in coins. actionType picks the bubble
 * (10005 red packet, 10004 guess reward, other: plain task); taskType picks how the works
 * (photo or audio url, audio duration in seconds) are shown.
 */
public class PlayAttachment extends CustomAttachment {

    public String taskId;
    public int taskType;
    public int actionType;
    public int coin;
    public String title;
    public String avatar;
    public String actionImg;
    public String works;
    public int duration;

    /**
     * Fixes the type code, so every instance, new or parsed, packs as a Play attachment.
     */
    public PlayAttachment() {
        super(CustomAttachmentType.Play);
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getActionType() {
        return actionType;
    }

    public int getCoin() {
        return coin;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getActionImg() {
        return actionImg;
    }

    public String getWorks() {
        return works;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void parseData(JSONObject data) {
        // When a key is absent, strings fall back to null and ints to 0. optInt also accepts a
        // numeric string, so "12" gives 12.
        taskId = data.optString("taskId", null);
        taskType = data.optInt("taskType");
        actionType = data.optInt("actionType");
        coin = data.optInt("coin");
        title = data.optString("title", null);
        avatar = data.optString("avatar", null);
        actionImg = data.optString("actionImg", null);
        works = data.optString("works", null);
        duration = data.optInt("duration");
    }

    @Override
    public JSONObject packData() {
        // A null string field is left out, since JSONObject.put with a null value removes the key;
        // parseData reads it back as null, so a round trip keeps it. If a put throws, the keys
        // written before it are still returned.
        JSONObject data = new JSONObject();
        try {
            data.put("taskId", taskId);
            data.put("taskType", taskType);
            data.put("actionType", actionType);
            data.put("coin", coin);
            data.put("title", title);
            data.put("avatar", avatar);
            data.put("actionImg", actionImg);
            data.put("works", works);
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
