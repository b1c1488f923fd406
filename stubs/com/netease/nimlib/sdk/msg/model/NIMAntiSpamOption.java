// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption): server-side
// content check options of a message (kept with the message; no check runs here).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public boolean enable = true;
    public String content;
    public String antiSpamConfigId;
}
