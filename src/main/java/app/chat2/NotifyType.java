/*
 * Maps a fixed set of numeric notification codes to conversation entries, icons and titles, and
 * sorts chat messages into supported or unsupported kinds. listTypes builds one P2P entry per
 * code, and iconRes and titleFor switch on those same eight codes, so adding a code means touching
 * all three. checkMessage returns 0 for a supported message, 1 for an unsupported message type,
 * and 2 for a custom message whose attachment class is not recognised. isDisplayable turns that
 * code into a boolean.
 */
package app.chat2;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.attachment.AccountAttachment;
import com.belnobex.tymy.message.chat.attachment.BizcardAttachment;
import com.belnobex.tymy.message.chat.attachment.CardAttachment;
import com.belnobex.tymy.message.chat.attachment.PlayAttachment;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;
import com.belnobex.tymy.message.chat.attachment.StickerAttachment;

import java.util.ArrayList;
import java.util.List;

import app.conversation.ConversationItem;
import app.util.BrandUtil;

public class NotifyType {

    /**
     * Builds a new list on each call; the entries follow the order in which they are added here:
     * 106, 108, 111, 101, 105, 107, 109, 103.
     */
    public static List<ConversationItem> listTypes() {
        List<ConversationItem> types = new ArrayList<>();
        types.add(new ConversationItem(106, SessionTypeEnum.P2P));
        types.add(new ConversationItem(108, SessionTypeEnum.P2P));
        types.add(new ConversationItem(111, SessionTypeEnum.P2P));
        types.add(new ConversationItem(101, SessionTypeEnum.P2P));
        types.add(new ConversationItem(105, SessionTypeEnum.P2P));
        types.add(new ConversationItem(107, SessionTypeEnum.P2P));
        types.add(new ConversationItem(109, SessionTypeEnum.P2P));
        types.add(new ConversationItem(103, SessionTypeEnum.P2P));

        return types;
    }

    /**
     * Text, image, audio, tip, video and location messages always give 0, whatever their
     * attachment is; only custom messages look at the attachment.
     */
    public static int checkMessage(MsgTypeEnum msgTypeEnum, MsgAttachment object) {
        if (msgTypeEnum == MsgTypeEnum.text
                || msgTypeEnum == MsgTypeEnum.image
                || msgTypeEnum == MsgTypeEnum.audio
                || msgTypeEnum == MsgTypeEnum.tip
                || msgTypeEnum == MsgTypeEnum.video
                || msgTypeEnum == MsgTypeEnum.location
                || msgTypeEnum == MsgTypeEnum.custom) {
            // 特殊自定义消息的处理
            if (msgTypeEnum == MsgTypeEnum.custom) {
                // instanceof is false for null, so a custom message with a null attachment gives
                // 2.
                if (object instanceof SnapChatAttachment
                        || object instanceof StickerAttachment
                        || object instanceof AccountAttachment
                        || object instanceof PlayAttachment
                        || object instanceof CardAttachment
                        || object instanceof BizcardAttachment) {
                    return 0;
                }
                return 2;
            }
            return 0;
        }
        // Any other MsgTypeEnum value, including null, gives 1.
        return 1;
    }

    /**
     * Only the value 0 counts as displayable, so both result 1 and result 2 are hidden.
     */
    public static boolean isDisplayable(MsgTypeEnum msgTypeEnum, MsgAttachment object) {
        // 是否被支持
        return checkMessage(msgTypeEnum, object) == 0;
    }

    public static int iconRes(int type) {
        switch (type) {
            case 106:
            // The default shares the 106 branch, so an unlisted code such as 999 gets the same
            // icon as 106.
            default:
                return R.mipmap.icon_cssl;
            case 108:
                return R.mipmap.icon_ckdz;
            case 111:
                return R.mipmap.icon_like;
            case 101:
                return R.mipmap.icon_income;
            case 105:
                return R.mipmap.icon_pjtz;
            case 107:
                return R.mipmap.icon_sjzh;
            case 109:
                return R.mipmap.icon_ckpl;
            case 103:
                return R.mipmap.icon_dynamic;
        }
    }

    public static String titleFor(int type) {
        switch (type) {
            case 106:
            // As in iconRes, any unlisted code falls back to the 106 title.
            default:
                return "甜颜觅友";
            case 108:
                return "点赞";
            case 111:
                return "查看喜欢";
            case 101:
                return "收益提醒";
            case 105:
                return "评价通知";
            case 107:
                // The title depends on BrandUtil.isWxSwitchOn at the moment of the call, so code
                // 107 can give different text between calls.
                return BrandUtil.isWxSwitchOn() ? "解锁微信" : "解锁账号";
            case 109:
                return "评论";
            case 103:
                return "动态通知";
        }
    }
}
