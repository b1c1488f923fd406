// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MessageBuilder): builds outgoing
// messages of the signed-in account (status sending, direction Out, time now).
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.IMMessageImpl;

import java.io.File;

/**
 * Each factory makes an IMMessageImpl of the matching type for the session and then fills in its
 * content, attachment or config; the file-based ones share fillFile.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl message = IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ImageAttachment attachment = new ImageAttachment();
        fillFile(attachment, file, displayName);
        if (file != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // When the file can't be decoded, Android leaves outWidth and outHeight at -1, so the
            // Math.max calls below store 0 instead.
            BitmapFactory.decodeFile(file.getPath(), options);
            attachment.setWidth(Math.max(options.outWidth, 0));
            attachment.setHeight(Math.max(options.outHeight, 0));
        }
        IMMessageImpl message = IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.image);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        AudioAttachment attachment = new AudioAttachment();
        fillFile(attachment, file, null);
        attachment.setDuration(duration);
        IMMessageImpl message = IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.audio);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        VideoAttachment attachment = new VideoAttachment();
        fillFile(attachment, file, displayName);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        IMMessageImpl message = IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.video);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        LocationAttachment attachment = new LocationAttachment();
        attachment.setLatitude(latitude);
        attachment.setLongitude(longitude);
        attachment.setAddress(address);
        IMMessageImpl message = IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.location);
        message.setAttachment(attachment);
        // The address is stored both in the attachment and as the message content.
        message.setContent(address);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, content, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        IMMessageImpl message = IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        message.setConfig(config);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** A message used only as a query anchor: no content, the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl message = IMMessageImpl.create(sessionId, sessionType, MsgTypeEnum.undef);
        message.setTime(time);
        message.setEmpty(true);
        return message;
    }

    private static void fillFile(FileAttachment attachment, File file, String displayName) {
        // A null file leaves path, size and display name unset; with no display name given, the
        // file's own name is used.
        if (file == null) {
            return;
        }
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setDisplayName(displayName != null ? displayName : file.getName());
    }
}
