// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.robot.model.RobotAttachment): the payload
// of a robot message (the in-process service never creates robot messages).
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    private boolean robotSend;
    private String fromRobotAccount;

    /** True when the robot wrote the message, false when a user sent it to the robot. */
    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("robotSend", robotSend);
            json.put("robotAccid", fromRobotAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
