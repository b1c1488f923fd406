// Stand-in for the NetEase IM UIKit emoticon listener (com.netease.nim.uikit.emoji.IEmoticonSelectedListener):
// what EmoticonPickerView reports: an emoji to insert ("/DEL" for backspace) or a sticker to send.
package com.netease.nim.uikit.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
