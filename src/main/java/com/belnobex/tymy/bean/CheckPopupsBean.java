package com.belnobex.tymy.bean;

/**
 * The chat limits between the viewer and a user, also passed to the chat screen as JSON.
 */
public class CheckPopupsBean {

    public int count;
    public int onOff;
    public int incompleteVerify;
    public String strategyId;
    public int contactFee;
    public int lookStatus;
    public int lookCount;
    private ToNonVipBean toNonVip;

    public ToNonVipBean getToNonVip() {
        return toNonVip;
    }

    public void setToNonVip(ToNonVipBean toNonVip) {
        this.toNonVip = toNonVip;
    }

    /**
     * How many messages a non-VIP may send, and the tip that says so (msgCount -1: no limit).
     */
    public static class ToNonVipBean {

        private String content;
        private int msgCount;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }
    }
}
