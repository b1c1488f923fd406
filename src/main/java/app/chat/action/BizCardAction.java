/*
 * Chat-panel action that toggles the activity's bizcard box on click. It passes ActionItem a
 * second, active icon, unlike the other actions, and keeps a checked flag that onClick itself
 * never changes.
 */
package app.chat.action;

import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;

public class BizCardAction extends ActionItem {
    public ChatMessageActivity activity;
    public boolean checked = false;
    public BizCardAction(ChatMessageActivity activity) {
        super(R.mipmap.bizcard_gray, R.mipmap.bizcard_active, R.string.bizcard);
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if(null != this.activity) {
            this.activity.toggleBizcardBox();
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
