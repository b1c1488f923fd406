// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment.AudioAttachment): a voice
// recording file with its duration (ms).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(String attach) {
        super(attach);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("dur", duration);
    }

    @Override
    protected void load(JSONObject json) {
        duration = json.optLong("dur");
    }
}
