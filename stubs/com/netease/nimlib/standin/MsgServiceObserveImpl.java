// Part of the NetEase IM SDK stand-in (not a vendor class): MsgServiceObserve of the in-process
// message service. An observer belongs to the account signed in when it registers.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

/**
 * Passes each observer to ImCore.observe under one event kind; registering ties it to the
 * signed-in account, and unregistering drops it from every account.
 */
class MsgServiceObserveImpl implements MsgServiceObserve {
    private final ImCore core;

    MsgServiceObserveImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        core.observe(ImCore.RECEIVE, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        core.observe(ImCore.STATUS, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        core.observe(ImCore.RECEIPT, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        core.observe(ImCore.REVOKE, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        core.observe(ImCore.RECENT, observer, register);
    }
}
