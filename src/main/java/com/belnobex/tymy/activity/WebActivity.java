/*
 * Hosts one web page, taken from the "url" extra, and lets that page call native features through
 * the YYNative object: Alipay or WeChat payment, the share dialog, and the member center. Payment
 * results come back either from the Alipay worker thread or as a local broadcast whose action is
 * PaymentHelper's class name. Both routes end in onPaymentResult, which may mark the stored user
 * as VIP and then calls the page's payResult function with the code and the trade number saved by
 * the last pay call. Links to another host and any downloads are passed to an outside app, and
 * Back steps through the WebView history before closing.
 */
package com.belnobex.tymy.activity;

import app.util2.ToastUtil;

import app.payment.PaymentHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.GlobalBean;
import com.belnobex.tymy.bean.ResponseOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.WXOrder;
import com.belnobex.tymy.widget.LollipopFixedWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.google.gson.Gson;

import app.dialog2.ShareDialog;

import app.api2.ApiService;

import app.user.UserManager;


public class WebActivity extends BaseActivity {
    @BindView(R.id.ll_web)
    public LollipopFixedWebView ll_web;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView txt_title;

    /**
     * Callers must pass the page to open. The same extra is read again on every navigation to
     * decide which host counts as in-app.
     */
    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        WebSettings webSettings = ll_web.getSettings();
        webSettings.setJavaScriptEnabled(true);//将WebView和js交互开启
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);//关闭 AppCache
        webSettings.setBuiltInZoomControls(false);//不使用内置缩放控件
        webSettings.setUseWideViewPort(true);//广泛的为缩放适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadsImagesAutomatically(true);    //支持自动加载图片
        webSettings.setDomStorageEnabled(true);    //支持DOM Storage
        webSettings.setDatabaseEnabled(true);      //支持database

        ll_web.setVerticalScrollBarEnabled(false); ////不显示垂直滚动条
        ll_web.setVerticalScrollbarOverlay(false);
        ll_web.setHorizontalScrollBarEnabled(false); ////不显示水平滚动条
        ll_web.setHorizontalScrollbarOverlay(false);
        ll_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                String startUrl = getIntent().getStringExtra("url");
                if (host != null && startUrl != null && !host.equalsIgnoreCase(Uri.parse(startUrl).getHost())) {
                    openInBrowser(url, null, null, null, 0);
                    return true;
                }
                // Loading the URL by hand and returning true keeps every same-host navigation
                // inside this WebView.
                view.loadUrl(url);//在当前的webview中继续加载链接
                return true;
            }
        });
        // The bridge holds the activity only through a weak reference, so it does not keep a
        // finished activity alive. Scripts reach it as window.YYNative.
        ll_web.addJavascriptInterface(new JSInterface(this), "YYNative");
        ll_web.loadUrl(getIntent().getStringExtra("url"));
        ll_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title, or a title that is just a URL (it starts with "http"), is
                // replaced with a fixed app title.
                if (TextUtils.isEmpty(title) || title.startsWith("http")) {
                    title = "甜颜觅友";
                }
                txt_title.setText(title);
            }
        });
        // Downloads are never handled in-app. Only the URL matters here, because openInBrowser
        // ignores the other arguments.
        ll_web.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            openInBrowser(url, userAgent, contentDisposition, mimetype, contentLength);
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(PaymentHelper.class.getName());
        // The receiver stays registered until onDestroy, so broadcast results only reach an
        // activity that has not been destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }

    @Override
    public void onDestroy() {
        ll_web.destroy();
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing and resuming the WebView together with the activity suspends and restarts its
        // page work.
        ll_web.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ll_web.onResume();
        super.onResume();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Each Back press goes one page back in the WebView history; when no history is left, the
     * activity closes.
     */
    public final void goBackOrFinish() {
        if (ll_web.canGoBack()) {
            ll_web.goBack();
        } else {
            finish();
        }
    }

    /**
     * Only a successful payment with payContent 1 marks the locally stored user as VIP and
     * verified, then saves and updates that user before the page is told. Every code, success or
     * not, is passed to the page's payResult(code, tradeNo). tradeNo goes through
     * JSON.toJSONString, so it arrives as a quoted string literal, or as null if no pay call set
     * it.
     */
    public final void onPaymentResult(int code) {
        if (payContent == 1 && code == PaymentHelper.successCode) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            userInfo.setIsVip(1);
            userInfo.setIsVerifyCode(1);
            UserManager.getInstance().saveUserInfo(userInfo);
            UserManager.getInstance().updateUser(userInfo);
        }
        ll_web.loadUrl("javascript:payResult(" + code + "," + JSON.toJSONString(tradeNo) + ")");
    }

    /**
     * Both fields are set by the bridge's pay call and read when the result arrives, so a second
     * pay call before the first result replaces them.
     */
    public int payContent;
    public String tradeNo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 belongs to the member center started by startVip. A RESULT_OK from it
        // reloads the current page.
        if (17 == requestCode && resultCode == RESULT_OK) {
            ll_web.reload();
        }
    }

    @Keep
    public static class JSInterface {
        private WeakReference<WebActivity> mReference;

        public JSInterface(WebActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        private void weChatPay(ResponseOrder order) {
            // payStr holds the WeChat order as JSON, and its fields are copied into PayReq. The
            // appId comes from the outer order, not from payStr. sendReq returns at once, and no
            // result comes back through this method.
            WXOrder wxOrder = new Gson().fromJson(order.getPayStr(), WXOrder.class);
            IWXAPI api = WXAPIFactory.createWXAPI(mReference.get(), order.getAppId());
            PayReq request = new PayReq();
            request.appId = order.getAppId();
            request.partnerId = wxOrder.getPartnerId();
            request.prepayId = wxOrder.getPrepayId();
            request.packageValue = wxOrder.getPackageValue();
            request.nonceStr = wxOrder.getNonceStr();
            request.timeStamp = wxOrder.getTimeStamp();
            request.sign = wxOrder.getSign();
            api.sendReq(request);
        }

        private void aliPay(ResponseOrder responseOrder) {
            // payV2 blocks until the payment flow ends, so it runs on its own thread.
            new Thread(() -> {
                int code = PaymentHelper.failureCode;
                PayTask alipay = new PayTask(mReference.get());
                Map<String, String> result = alipay.payV2(responseOrder.getPayStr(), true);
                // A resultStatus of "9000" becomes successCode and "6001" becomes cancelCode. Any
                // other status, or a missing one, stays failureCode.
                String status = result.get("resultStatus");
                if (status != null) {
                    if (status.equals("9000")) {
                        code = PaymentHelper.successCode;
                    } else if (status.equals("6001")) {
                        code = PaymentHelper.cancelCode;
                    }
                }
                final int resultCode = code;
                final WebActivity owner = mReference.get();
                // If the activity has already been collected, the result is dropped. Otherwise the
                // result is posted to the UI thread, where the reference is checked again before
                // the WebView script runs.
                if (owner == null) {
                    return;
                }
                owner.runOnUiThread(() -> {
                    if (mReference != null && mReference.get() != null) {
                        notifyPaymentResult(mReference.get(), resultCode);
                    }
                });
            }).start();
        }

        @JavascriptInterface
        public void pay(String response) {
            if (mReference == null || mReference.get() == null || TextUtils.isEmpty(response)) {
                return;
            }
            WebActivity activity = mReference.get();
            ResponseOrder responseOrder = JSON.parseObject(response, ResponseOrder.class);
            setPayContent(activity, responseOrder.getPayContent());
            setTradeNo(activity, responseOrder.getTradeNo());
            if (responseOrder.getType() == 1) {
                aliPay(responseOrder);
            } else {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.show(activity, "您还未安装微信，无法使用微信支付！");
                    return;
                }
                weChatPay(responseOrder);
            }
        }

        @JavascriptInterface
        public void openShareType(String args) {
            if (mReference == null || mReference.get() == null || TextUtils.isEmpty(args)) {
                return;
            }
            GlobalBean.ShareConfigBean shareConfigBean = JSON.parseObject(args, GlobalBean.ShareConfigBean.class);
            WebActivity activity = mReference.get();
            showShareConfig(activity, shareConfigBean, false);
            activity.runOnUiThread(() -> {
                switch (shareConfigBean.getType()) {
                    case 2:
                        getShareDialog(activity).shareToTimeline();
                        break;
                    case 1:
                        getShareDialog(activity).shareToSession();
                        break;
                    default:
                        break;
                }
            });
        }

        @JavascriptInterface
        public void openShare(String config) {
            if (mReference == null || mReference.get() == null || TextUtils.isEmpty(config)) {
                return;
            }
            GlobalBean.ShareConfigBean shareConfigBean = JSON.parseObject(config, GlobalBean.ShareConfigBean.class);
            if (shareConfigBean.getViewType() == 0) {
                showShareConfig(mReference.get(), shareConfigBean, true);
            } else {
                showShareFromActivity(mReference.get(), shareConfigBean, 1, true, shareConfigBean.getUrl());
            }
        }

        @JavascriptInterface
        public void startVip() {
            // The result returns through onActivityResult with request code 17.
            if (mReference != null && mReference.get() != null) {
                Intent intent = new Intent(mReference.get(), MemberCenterActivity.class);
                mReference.get().startActivityForResult(intent, 17);
            }
        }
    }

    /**
     * The dialog is created lazily on the first share call and reused afterwards. It stays null
     * until then, so getShareDialog returns null before any share.
     */
    public ShareDialog shareDialog;

    public static void showShareFromActivity(WebActivity activity, GlobalBean.ShareConfigBean config, int shareMode, boolean show, String linkAck) {
        activity.showShareOnUiThread(config, shareMode, show, linkAck);
    }

    public static ShareDialog getShareDialog(WebActivity activity) {
        return activity.shareDialog;
    }

    /**
     * This is set as the dialog's share listener in showShareDialog, so it runs each time that
     * listener fires, whichever path opened the dialog.
     */
    public static void onShareDialogDismissed() {
        ApiService.getInstance().submitAck();
    }

    /**
     * Bridge calls arrive off the main thread, but dialog work must run on it. Every share path
     * goes through here.
     */
    public final void showShareOnUiThread(GlobalBean.ShareConfigBean shareConfigBean, int mode, boolean show, String linkAck) {
        runOnUiThread(() -> {
            showShareDialog(mode, linkAck, shareConfigBean, show);
        });
    }

    /**
     * These static setters let the nested bridge write the outer fields. Each returns the value it
     * just stored.
     */
    public static int setPayContent(WebActivity activity, int content) {
        activity.payContent = content;
        return activity.payContent;
    }

    public static String setTradeNo(WebActivity activity, String tradeNo) {
        activity.tradeNo = tradeNo;
        return activity.tradeNo;
    }

    public BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code extra counts as failureCode. LocalBroadcastManager delivers on the
            // main thread, so the page script is loaded from there.
            int code = intent.getIntExtra(PaymentHelper.codeExtraKey, PaymentHelper.failureCode);
            notifyPaymentResult(WebActivity.this, code);
        }
    };

    public static void notifyPaymentResult(WebActivity activity, int code) {
        activity.onPaymentResult(code);
    }

    /**
     * Mode, poster link and config are applied again on every call, even when the dialog is
     * reused. With show false the dialog is only configured, and a dialog that is already visible
     * is not shown a second time.
     */
    private void showShareDialog(int mode, String ack, GlobalBean.ShareConfigBean b, boolean show) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(WebActivity.this);
            shareDialog.setShareListener(() -> onShareDialogDismissed());
        }
        shareDialog.setShareMode(mode);
        shareDialog.sharePoster(ack, b);
        shareDialog.setShareConfig(b);
        if (show) {
            if (shareDialog.isShowing()) {
                return;
            }
            shareDialog.show();
        }
    }

    /**
     * Uses mode 0 with no link, the form used when the page supplies only a config.
     */
    public final void showShareWithDefaults(GlobalBean.ShareConfigBean shareConfigBean, boolean show) {
        showShareOnUiThread(shareConfigBean, 0, show, null);
    }

    public static void showShareConfig(WebActivity webActivity, GlobalBean.ShareConfigBean shareConfigBean, boolean show) {
        webActivity.showShareWithDefaults(shareConfigBean, show);
    }

    private void openInBrowser(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used. If no app can handle it, or the intent otherwise fails, the
        // exception is logged and the page stays as it was.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupImmersionBar() {
        super.setupImmersionBar();
        // Sets dark status bar icons, keeps content clear of the system bars and adjusts the
        // layout for the keyboard; the navigation bar is left alone.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
