/*
 * Picks up to 9 images through MediaAction and sends each one as a custom message carrying a
 * SnapChatAttachment that holds the file's path and size.
 */
package app.chat.action;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;

import java.io.File;

public class SnapChatAction extends MediaAction {
    public SnapChatAction(ChatMessageActivity activity) {
        super(activity, R.mipmap.btn_yhjf, R.string.input_panel_snapchat, 9);
    }

    @Override
    public void sendFile(File file) {
        FileAttachment fileAttachment = new SnapChatAttachment();
        fileAttachment.setPath(file.getPath());
        fileAttachment.setSize(file.length());
        // History, roaming and self-sync are switched off for every message sent this way; the
        // other config fields keep their defaults.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        IMMessage message = MessageBuilder.createCustomMessage(
                getAccount(),
                getSessionType(),
                "阅后即焚消息",
                fileAttachment,
                config);
        // The push text is the same fixed string the other actions use.
        message.setPushContent("给你发了一条消息");
        sendMessage(message);
    }
}
