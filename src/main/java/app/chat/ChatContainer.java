package app.chat;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * One open chat: the screen showing it, the other account, the session type, and the proxy that
 * sends messages for it.
 */
public class ChatContainer {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ChatActionProxy proxy;
    /**
     * The proxy again, under the name the input panel sends through.
     */
    public final ChatActionProxy messageSender;

    public ChatContainer(Activity activity, String account, SessionTypeEnum sessionType, ChatActionProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.messageSender = proxy;
    }
}
