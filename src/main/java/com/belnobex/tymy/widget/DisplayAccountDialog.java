/*
 * Lays out a 300 dp centered card: an avatar, a nickname, WeChat and QQ rows that copy their value
 * on tap, a no-account notice, an optional note, an input, and report/send buttons. Two
 * constructors each take one of two listener interfaces. Only the listener passed in is stored,
 * and the report and send paths call whichever one is non-null. setAccount stores the account
 * fields and calls refresh, which decides row visibility from the type and from whether each value
 * is non-empty, so it can be called before or after showing.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.util2.ToastUtil;

/**
 * Shows another user's social accounts (WeChat / QQ, each with a copy button) under their avatar
 * and nickname. The account type says which exist: 1 WeChat only, 2 QQ only, 3 both, 4 none.
 * Below, the viewer can type their own account and send it to that user, or report the user.
 */
public class DisplayAccountDialog extends Dialog {

    public Activity activity;
    public AccountListener accountListener;
    public OnAccountActionListener actionListener;

    /**
     * Defaults to 4, so before setAccount the dialog shows only the no-account notice.
     */
    public int accountType = 4;
    public String wechat;
    public String qq;
    public String unlockDesc;

    public ImageView avatarView;
    public TextView nameView;
    public TextView wechatView;
    public TextView qqView;
    public TextView noAccountView;
    public TextView descView;
    public EditText inputView;

    public DisplayAccountDialog(Activity activity, AccountListener listener, String nickname, String avatar) {
        // Uses the default dialog theme, not the CommonDialogTheme that the other dialogs of this
        // package pass.
        super(activity);
        this.activity = activity;
        this.accountListener = listener;
        init(nickname, avatar);
    }

    public DisplayAccountDialog(Activity activity, OnAccountActionListener listener, String nickname, String avatar) {
        super(activity);
        this.activity = activity;
        this.actionListener = listener;
        init(nickname, avatar);
    }

    private void init(String nickname, String avatar) {
        LinearLayout card = DialogViews.card(activity);
        avatarView = new ImageView(activity);
        int size = ViewAttrs.dp(activity, 60);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
        card.addView(avatarView, avatarParams);
        // With an empty or null URL nothing is loaded and the 60 dp avatar view stays blank.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(activity).load(avatar).apply(RequestOptions.circleCropTransform()).into(avatarView);
        }
        nameView = DialogViews.add(card, DialogViews.text(activity, nickname == null ? "" : nickname, 16f, DialogViews.TEXT_DARK), 8);

        wechatView = DialogViews.add(card, DialogViews.text(activity, "", 14f, DialogViews.TEXT_DARK), 12);
        // The handler reads the wechat field at tap time, so a value set later by setAccount is
        // the one copied.
        wechatView.setOnClickListener(v -> copy("微信号", wechat));
        qqView = DialogViews.add(card, DialogViews.text(activity, "", 14f, DialogViews.TEXT_DARK), 8);
        qqView.setOnClickListener(v -> copy("QQ号", qq));
        noAccountView = DialogViews.add(card, DialogViews.text(activity, "TA暂未填写社交帐号", 14f, DialogViews.TEXT_GREY), 8);
        descView = DialogViews.add(card, DialogViews.text(activity, "", 12f, DialogViews.TEXT_GREY), 8);

        // Built by hand rather than with DialogViews.input, but set up the same way apart from a
        // 14 sp text size.
        inputView = DialogViews.add(card, new EditText(activity), 12);
        inputView.setHint("输入你的微信/QQ发送给TA");
        inputView.setTextSize(14f);
        inputView.setSingleLine(true);

        TextView report = DialogViews.button(activity, "举报", false);
        TextView send = DialogViews.button(activity, "发送", true);
        DialogViews.add(card, DialogViews.buttonRow(activity, report, send), 16);
        // Closes first, then notifies whichever listener the constructor stored.
        report.setOnClickListener(v -> {
            dismiss();
            if (accountListener != null) {
                accountListener.onReport();
            }
            if (actionListener != null) {
                actionListener.onReport();
            }
        });
        send.setOnClickListener(v -> sendAccount());
        DialogViews.install(this, card, 300, Gravity.CENTER);
        // Runs once all the views exist, so the first visibility follows the default type.
        refresh();
    }

    public final void sendAccount() {
        String content = inputView.getText().toString().trim();
        // A blank or spaces-only entry keeps the dialog open with a toast and calls no listener.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastBottom(activity, "请输入你的社交帐号");
            return;
        }
        dismiss();
        if (accountListener != null) {
            accountListener.onRequest(content);
        }
        if (actionListener != null) {
            actionListener.onSendAccount(content);
        }
    }

    public final void copy(String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, value));
            ToastUtil.showToastBottom(activity, "已复制" + label);
        }
    }

    /**
     * @param accountType 1 WeChat only, 2 QQ only, 3 both, 4 none
     * @param unlockDesc  optional note under the accounts
     */
    public void setAccount(int accountType, String wechat, String qq, String unlockDesc) {
        this.accountType = accountType;
        this.wechat = wechat;
        this.qq = qq;
        this.unlockDesc = unlockDesc;
        // The rows update at once, so the data may arrive after the dialog is shown.
        refresh();
    }

    public void setAccountData(int accountType, String wechat, String qq, String unlockDesc) {
        setAccount(accountType, wechat, qq, unlockDesc);
    }

    /**
     * Shows the rows that the current account type allows.
     */
    public void refresh() {
        // Example: type 3 with wechat abc and qq null shows only the WeChat row; type 1 with an
        // empty wechat shows the no-account notice instead.
        boolean showWechat = (accountType == 1 || accountType == 3) && !TextUtils.isEmpty(wechat);
        boolean showQq = (accountType == 2 || accountType == 3) && !TextUtils.isEmpty(qq);
        // The texts are filled even for hidden rows, with a null value shown as empty.
        wechatView.setText("微信：" + (wechat == null ? "" : wechat) + "（点击复制）");
        qqView.setText("QQ：" + (qq == null ? "" : qq) + "（点击复制）");
        wechatView.setVisibility(showWechat ? View.VISIBLE : View.GONE);
        qqView.setVisibility(showQq ? View.VISIBLE : View.GONE);
        noAccountView.setVisibility(showWechat || showQq ? View.GONE : View.VISIBLE);
        descView.setText(unlockDesc == null ? "" : unlockDesc);
        // The note is hidden when it is null or empty.
        descView.setVisibility(TextUtils.isEmpty(unlockDesc) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Unlike show, this guard does not check isFinishing, so closing still works while the
        // activity finishes.
        if (activity != null && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    /**
     * onRequest gets the account the viewer typed, to be sent to the other user.
     */
    public interface AccountListener {
        void onReport();

        void onRequest(String content);
    }

    /**
     * onSendAccount gets the account the viewer typed, to be sent to the other user.
     */
    public interface OnAccountActionListener {
        void onReport();

        void onSendAccount(String content);
    }
}
