/*
 * Renders a text chat message either blurred or as emoji-processed text whose links are replaced
 * by LinkSpan. LinkSpan sends links containing alipay-withdraw through a small state machine kept
 * in the static MaleWalletActivity.resultCode: -1 fetches the wallet, 0 opens the Alipay bind
 * dialog, and any other value opens the link in a browser. A successful fetch that finds an
 * account, or a successful bind, sets the value to 1 and opens the link. Network calls go through
 * ApiService, and their disposables are handed to the hosting BaseActivity when there is one.
 * Incoming and outgoing layouts swap the background and text colour.
 */
package com.belnobex.tymy.message.chat.holder;

import io.reactivex.disposables.Disposable;

import app.util.BrandUtil;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util2.ToastUtil;

import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.MaleWalletActivity;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.message.chat.ChatMessageAdapter;
import com.belnobex.tymy.widget.BindAlipayDialog;

import app.api2.ApiService;
import app.api2.RetrofitClient;

import app.subscriber.ApiCallback;

public class ChatMessageTextViewHolder extends ChatMessageDefaultViewHolder {

    public TextView textView;
    /**
     * Refreshed from the adapter's isShowNickname on each bind when an adapter is present; without
     * an adapter it keeps its previous value.
     */
    public boolean blurEnabled = false;
    /**
     * Created lazily by openBindDialog and then reused for the rest of the holder's life.
     */
    public BindAlipayDialog bindDialog;

    public ChatMessageTextViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View chatView = View.inflate(activity, R.layout.chat_message_item_text, null);
        textView = chatView.findViewById(R.id.tv_text);
        flContent.addView(chatView);
    }

    @Override
    public void layoutAsIncoming() {
        super.layoutAsIncoming();
        flContent.setBackgroundResource(R.drawable.shape_chat_receive);
        textView.setTextColor(activity.getResources().getColor(R.color.black));
    }

    @Override
    public void layoutAsOutgoing() {
        super.layoutAsOutgoing();
        flContent.setBackgroundResource(R.drawable.shape_chat_send);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);

        if (adapter != null) {
            blurEnabled = adapter.isShowNickname();
        }

        String content = message.getContent();
        // Blur requires all four conditions: an incoming message, content flagged by
        // NameFormatUtil, the adapter flag and the brand flag. Outgoing text is never blurred.
        if (isIncoming() && NameFormatUtil.shouldBlur(content) && blurEnabled && BrandUtil.isMsgBlurEnabled()) {
            // 打开文本模糊
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            SpannableString string = new SpannableString(content);
            // A blur of radius 15 covers the whole string, from index 0 to its length.
            string.setSpan(new MaskFilterSpan(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL)), 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(string);
        } else {
            // The session token goes only to the app's own server, never to another host.
            if (content.startsWith("http") && content.contains("alipay-withdraw")
                    && TextUtils.equals(Uri.parse(content).getHost(), Uri.parse(RetrofitClient.baseUrl).getHost())) {
                // Adds the stored token as a token query parameter, so the link that LinkSpan
                // opens later carries it.
                content = content + "?token=" + MmkvStore.getString("token");
            }
            // MoonUtil puts the processed text on textView itself, so the span rewrite below reads
            // it back from the view.
            MoonUtil.identifyFaceExpression(activity, textView, content, ImageSpan.ALIGN_BOTTOM);
            if (textView.getText() instanceof Spannable) {
                Spannable text = (Spannable) textView.getText();
                // Spans are removed from and added to this copy, while start and end positions are
                // read from the original text, where each URLSpan is still attached; after removal
                // the builder would no longer report a position for it.
                SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
                URLSpan[] urls = text.getSpans(0, text.length(), URLSpan.class);

                if (urls != null && urls.length != 0) {
                    for (URLSpan span : urls) {
                        LinkSpan clickableSpan = new LinkSpan(span.getURL());
                        builder.removeSpan(span);
                        // Each URLSpan is replaced by a LinkSpan over the same range, so taps go
                        // through LinkSpan.onClick instead of the default URL handling.
                        builder.setSpan(clickableSpan, text.getSpanStart(span)
                                , text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                textView.setText(builder);
            }
        }
        textView.setOnLongClickListener(this::onTextLongClick);

        // For tip messages the status view is hidden after the superclass binding has run.
        if (this.message.getMsgType() == MsgTypeEnum.tip) {
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so it can reach the holder's activity and its bind and wallet helpers.
     */
    public class LinkSpan extends ClickableSpan {

        public String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (url.contains("alipay-withdraw")) {
                // resultCode is static, so this state is shared by every holder and persists
                // across messages. A value of -1 means the wallet has not been fetched, 0 means no
                // bound account, and any other value falls through to opening the link.
                int resultCode = MaleWalletActivity.resultCode;
                if (resultCode == -1) {
                    // 没有加载过接口, 现在先无条件的加载一次..........
                    loadWithdrawBind(url);
                    return;
                } else if (resultCode == 0) {
                    openBindDialog(url);
                    return;
                }
            }
            // Reached for links without alipay-withdraw and for withdraw links once an account is
            // known; the URI is opened with ACTION_VIEW from the activity.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {// 字体颜色
            ds.linkColor = ContextCompat.getColor(activity, R.color.blue_5C7CFF);
        }
    }

    /**
     * The dialog is built once per holder, so its callback keeps the url from the first call, and
     * a call made while the dialog is showing does nothing.
     */
    public final void openBindDialog(String url) {
        if (bindDialog == null) {
            bindDialog = new BindAlipayDialog(activity, (alipayAccount, inviter, userName) -> {
                bindAlipay(url, alipayAccount, inviter, userName);
            });
        }
        if (bindDialog.isShowing()) {
            return;
        }
        bindDialog.show();
    }

    private void bindAlipay(String url, String account, String inviter, String userName) {
        requestBind(url, account, inviter, userName);
    }

    public final void requestBind(String url, String account, String inviter, String userName) {
        // On success the account is marked as bound and the link opened; on failure only a toast
        // appears and resultCode is left unchanged.
        Disposable disposable = ApiService.getInstance()
                .verifyAccount(account, inviter, userName)
                .subscribe(o -> {
                    onBindSuccess(url, o);
                }, new ApiCallback("/z3/jmgn/pafkpe-pxxrjsc") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.showToastBottom(App.getInstance(), "绑定支付宝帐号失败");
                    }
                });

        // The disposable is added to the activity's disposables only for a BaseActivity; with any
        // other host this method keeps no reference to it.
        if (activity instanceof BaseActivity){
            ((BaseActivity) activity).disposables.add(disposable);
        }
    }

    private void onBindSuccess(String url, ResultObject o) throws Exception {
        // Marking the account as bound makes later taps on withdraw links open directly, without
        // the dialog or a request.
        MaleWalletActivity.resultCode = 1;
        // 打开页面
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        activity.startActivity(intent);

        ToastUtil.showToastBottom(App.getInstance(), "绑定支付宝帐号成功");
    }

    public final void loadWithdrawBind(String url) {

        // The loading indicator exists only on a BaseActivity; any other host runs the request
        // without one.
        BaseActivity baseActivity = null;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
            baseActivity.showLoading("");
        }

        // Copied to a final local because the lambda and the anonymous callback can only capture
        // effectively final variables.
        BaseActivity finalBaseActivity = baseActivity;
        Disposable disposable = ApiService.getInstance()
                .fetchWallet()
                .subscribe(wallet -> {
                    handleWalletLoaded(finalBaseActivity, url, wallet);
                }, new ApiCallback("/z3/jmgn/tpaagc") {
                    @Override
                    public void onError(ForestException e) {
                        // On error only the loading indicator is hidden and resultCode stays at
                        // -1, so the next tap fetches the wallet again.
                        if (finalBaseActivity != null) {
                            finalBaseActivity.hideLoading();
                        }
                    }
                });

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).disposables.add(disposable);
        }

    }

    private void handleWalletLoaded(BaseActivity finalBaseActivity, String url, Wallet wallet) throws Exception {
        if (finalBaseActivity != null) {
            finalBaseActivity.hideLoading();
        }
        // The loading indicator is hidden first, then openWithdrawLink chooses between the dialog
        // and the link.
        openWithdrawLink(wallet.getWithdrawBind(), url);
    }

    public final void openWithdrawLink(Wallet.WithdrawBindBean withdrawBind, String url) {
        // Example: a first tap with resultCode -1 fetches the wallet, an empty account sets 0 and
        // shows the dialog, and the next tap goes straight to the dialog without another request.
        if (withdrawBind == null || TextUtils.isEmpty(withdrawBind.getAccount())) {
            MaleWalletActivity.resultCode = 0;
            openBindDialog(url);
            return;
        }
        MaleWalletActivity.resultCode = 1;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Returns true so the long press is consumed even when the adapter has no listener.
     */
    private boolean onTextLongClick(View view) {
        ChatMessageAdapter.MessageActionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onMessageLongClick(message);
        }
        return true;
    }

}
