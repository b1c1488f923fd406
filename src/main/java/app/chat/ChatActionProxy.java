package app.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the chat screen offers to the pieces of its session (input panel, action items): sending a
 * message through the screen's own checks and quota.
 */
public interface ChatActionProxy {

    /**
     * Sends the message as the chat screen does for its own input.
     */
    void sendMessage2(IMMessage message);

    /**
     * The name the input panel and the action items use; the same as sendMessage2.
     */
    default void sendMessage(IMMessage message) {
        sendMessage2(message);
    }
}
