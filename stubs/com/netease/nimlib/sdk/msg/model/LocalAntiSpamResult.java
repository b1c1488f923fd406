// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult): the result
// of MsgService.checkLocalAntiSpam: operator 0 = no hit, 1 = hits replaced, 2 = keep local only,
// 3 = send with the server check flag; content is the text to send.
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}
