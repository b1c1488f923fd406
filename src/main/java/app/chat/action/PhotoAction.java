/*
 * Image-sending action: picks up to 9 images through MediaAction and sends each one as an image
 * message to the current session. The file name is passed as the image's name, along with a fixed
 * push text.
 */
package app.chat.action;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;

import java.io.File;

public class PhotoAction extends MediaAction {
    public PhotoAction(ChatMessageActivity activity) {
        super(activity, R.mipmap.btn_tupian, R.string.input_panel_photo, 9);
    }

    @Override
    public void sendFile(File file) {
        //  发送
        IMMessage imageMessage = MessageBuilder.createImageMessage(
                getAccount(),
                getSessionType(),
                file,
                file.getName());
        imageMessage.setPushContent("给你发了一条消息");
        sendMessage(imageMessage);
    }
}
