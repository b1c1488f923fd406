package com.belnobex.tymy.message.chat.attachment;

/**
 * The "type" codes of the custom attachments.
 */
public interface CustomAttachmentType {
    int SnapChat = 2;
    int Sticker = 3;
    int Account = 4;
    int Play = 5;
    int Card = 6;
    int Bizcard = 7;
    int SystemMessage = 8;
}
