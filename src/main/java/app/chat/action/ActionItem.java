package app.chat.action;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.chat.ChatContainer;

/**
 * One entry of the chat's "more" panel (photo, video, location ...): an icon, a title and what a
 * click does. The panel gives each item its index and the chat session before use.
 */
public abstract class ActionItem {

    public final int iconResId;
    public final int checkedIconResId;
    public final int titleId;
    public transient int index;
    public transient ChatContainer container;

    public ActionItem(int iconResId, int titleId) {
        this(iconResId, iconResId, titleId);
    }

    /**
     * An item with a second icon for its checked state.
     */
    public ActionItem(int iconResId, int checkedIconResId, int titleId) {
        this.iconResId = iconResId;
        this.checkedIconResId = checkedIconResId;
        this.titleId = titleId;
    }

    public void init(ChatContainer container) {
        this.container = container;
    }

    public Activity getContext() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public int getIconRes() {
        return iconResId;
    }

    public int getNormalIconRes() {
        return iconResId;
    }

    public int getCheckedIconRes() {
        return checkedIconResId;
    }

    public int getTitleRes() {
        return titleId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public abstract void onClick();

    /**
     * Called with the low 8 bits of the request code when a result for this item comes back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * A request code that carries this item's index + 1 in bits 8-15 and the given code (0-255) in
     * the low 8 bits, so the panel can hand the result back to this item.
     */
    public int allocateRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
