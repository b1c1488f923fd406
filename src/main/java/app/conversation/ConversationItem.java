package app.conversation;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * One fixed entry of the notice list: the notice type code (its icon and title come from
 * NotifyType) and the kind of session it opens.
 */
public class ConversationItem {

    public final int type;
    public final SessionTypeEnum sessionType;

    public ConversationItem(int type, SessionTypeEnum sessionType) {
        this.type = type;
        this.sessionType = sessionType;
    }

    public int getType() {
        return type;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
