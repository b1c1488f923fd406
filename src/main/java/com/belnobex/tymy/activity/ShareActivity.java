/*
 * Shows an invite screen: it loads share settings from the server, fills the visible card with the
 * logo, title, a QR code of the share link, the invite code and a background poster, and renders a
 * second, off-screen copy of that card into a bitmap. Tapping the moments button sends to the
 * WeChat timeline either a web-page link or that rendered poster, depending on shareType. When the
 * activity resumes after a pause and the stored "is_share" flag is true, it asks the server for a
 * share reward and may show the reward poster in a dialog. Both network results arrive through
 * static consumers that hold the activity weakly and write its fields through static helpers.
 */
package com.belnobex.tymy.activity;

import app.api2.ApiService;
import app.subscriber.ApiCallback;
import app.constant.AppPaths;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.QrCodeHelper;
import app.util2.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.GlobalBean;
import com.belnobex.tymy.bean.ShareRewardBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.AdvertisingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_shareCode)
    public ImageView mIvShareCode;
    /**
     * Created in onCreate and used by sendToWeChat for every send; shareToFriendCircle makes its
     * own handle only for the install check.
     */
    public IWXAPI wxApi;
    // 0：分享网页链接，其他：分享生成的海报图片
    public int shareType = 0;
    /**
     * Link-share defaults; ShareConfigConsumer replaces each one only with a non-empty server
     * value, so an empty field keeps its default.
     */
    public String shareTitle = "闪月";
    public String shareDesc = "遇见，美好时光";
    public String shareImageUrl = "https://cdn.example/banner/share.png";
    public String shareUrl = "http://www.share.example/";
    /**
     * Null until the settings response arrives; bindShareViews reads it, and ShareConfigConsumer
     * stores it just before calling that method.
     */
    public GlobalBean.ShareConfigBean shareConfig;
    /**
     * Set on every pause and not reset here, so the first onResume after onCreate skips the reward
     * check while every resume after a pause makes it.
     */
    public boolean paused = false;

    @BindView(R.id.iv_bg)
    public ImageView wmIvBg;
    @BindView(R.id.iv_logo)
    public ImageView wmIvLogo;
    @BindView(R.id.tv_name)
    public TextView wmTvName;
    @BindView(R.id.tv_code)
    public TextView wmTvCode;

    /**
     * Off-screen poster render written by cacheViewBitmap; while it is null, image-mode sharing
     * sends nothing.
     */
    public Bitmap shareBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        mTxtTitle.setText(R.string.share);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setupListeners();
        // The settings response drives all view binding and the poster render, so the card stays
        // at its layout defaults until it arrives.
        loadShareConfig();
    }

    public final void setupListeners() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reward request needs both a pause since creation, such as leaving for the share
        // screen, and a true is_share flag.
        if (paused && MmkvStore.getBooleanOrFalse("is_share")) {
            requestShareReward();
        }
    }

    @OnClick({R.id.back_view, R.id.ll_friend_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            case R.id.ll_friend_circle:
                // Resetting the flag before sending means the next resume asks for a reward only
                // if the flag is set true again after this point.
                MmkvStore.putBoolean("is_share", false);
                shareToFriendCircle();
                break;
            default:
                break;
        }
    }

    public final void requestShareReward() {
        // Cleared before the request, so later resumes do not ask again whether or not this
        // request succeeds.
        MmkvStore.putBoolean("is_share", false);
        Disposable disposable = ApiService.getInstance().fetchShareReward()
                .subscribe(new ShareRewardConsumer(this), new ApiCallback("/z3/pxcfzfce/mopng-tq-mjxxgmm") {
                    @Override
                    public void onError(ForestException exception) {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Handles the reward response. The weak reference lets the activity be collected while the
     * request is pending; a cleared reference or a null body ends with no effect. The dialog opens
     * only when the stored is_need_share_friend_circle flag is true.
     */
    public static class ShareRewardConsumer implements Consumer<ShareRewardBean> {

        public WeakReference<ShareActivity> activityRef;

        public ShareRewardConsumer(final ShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ShareRewardBean shareReward) {
            if (null == activityRef ||
                    null == activityRef.get()) {
                return;
            }
            final ShareActivity activity = activityRef.get();
            if (null == shareReward) return;
            Boolean shareType2 = MmkvStore.getBoolean("is_need_share_friend_circle", false);
            if (shareType2) {//分享到朋友圈
                showShareRewardDialogOf(activity, shareReward);
            }
        }

    }

    /**
     * Clears both moments-share keys first, so a later response finds the flag false and shows no
     * second dialog. The poster then loads through the application context, and the dialog opens
     * only once the bitmap arrives; a failed load shows nothing.
     */
    public final void showShareRewardDialog(final ShareRewardBean shareReward) {
        MmkvStore.putBoolean("is_need_share_friend_circle", false);
        MmkvStore.putString("share_friend_circle_txt", "");
        Glide.with(App.getInstance()).asBitmap()
                .load(shareReward.getPoster())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        AdvertisingDialog mDialog = new AdvertisingDialog(ShareActivity.this);
                        mDialog.setImage(resource);
                        mDialog.setOnAdClickListener(v -> {
                        });
                        mDialog.show();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * Applies the settings response in order: store the config, pick the share mode, copy each
     * non-empty title, content and image URL over the defaults, build the share URL, then bind the
     * views.
     */
    public static class ShareConfigConsumer implements Consumer<GlobalBean.ShareConfigBean> {

        public WeakReference<ShareActivity> activityRef;

        public ShareConfigConsumer(final ShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean config) {
            if (null == activityRef ||
                    null == activityRef.get()) {
                return;
            }
            final ShareActivity activity = activityRef.get();
            if (null == config) return;

            setShareConfigOf(activity, config);
            // View type 0 selects link sharing; any other value selects poster-image sharing.
            if (config.getViewType() == 0) {
                setShareTypeOf(activity, 0);
            } else {
                setShareTypeOf(activity, 1);
            }
            if (!TextUtils.isEmpty(config.getTitle())) {
                setShareTitleOf(activity, config.getTitle());
            }
            if (!TextUtils.isEmpty(config.getContent())) {
                setShareDescOf(activity, config.getContent());
            }
            if (!TextUtils.isEmpty(config.getImg_url())) {
                setShareImageUrlOf(activity, config.getImg_url());
            }

            // Appends the stored uid as a query parameter: base "X" with uid 42 becomes
            // "X?shareUid=42", and a missing uid gives 0. The suffix is built every time but used
            // only with a non-empty URL.
            String s = "?shareUid=" + MmkvStore.getLong("uid", 0L);
            if (!TextUtils.isEmpty(config.getUrl())) {
                String urlStr = config.getUrl() + s;
                setShareUrlOf(activity, urlStr);
            }
            callBindShareViews(activity);
        }
    }

    /**
     * Static setters that let the consumers write activity fields; each returns the value it just
     * stored.
     */
    public static GlobalBean.ShareConfigBean setShareConfigOf(ShareActivity shareActivity, GlobalBean.ShareConfigBean config) {
        shareActivity.shareConfig = config;
        return shareActivity.shareConfig;
    }

    public static int setShareTypeOf(ShareActivity shareActivity, int index) {
        shareActivity.shareType = index;
        return shareActivity.shareType;
    }

    public static String setShareTitleOf(ShareActivity shareActivity, String desc) {
        shareActivity.shareTitle = desc;
        return shareActivity.shareTitle;
    }


    public static String setShareDescOf(ShareActivity shareActivity, String desc) {
        shareActivity.shareDesc = desc;
        return shareActivity.shareDesc;
    }

    public static String setShareImageUrlOf(ShareActivity shareActivity, String url) {
        shareActivity.shareImageUrl = url;
        return shareActivity.shareImageUrl;
    }

    public static String setShareUrlOf(ShareActivity shareActivity, String s) {
        shareActivity.shareUrl = s;
        return shareActivity.shareUrl;
    }


    /**
     * 分享到微信朋友圈
     */
    public void shareToFriendCircle() {
        // This handle serves only the install check; the send itself goes through wxApi.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //判断是否安装微信
        if (!api.isWXAppInstalled()) {
            //提醒用户没有按照微信
            ToastUtil.showToastBottom(this, "您还未安装微信，无法使用微信分享！");
            return;

        }
        sendToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }


    public static void callBindShareViews(ShareActivity activity) {
        activity.bindShareViews();
    }

    public static void showShareRewardDialogOf(ShareActivity shareActivity, final ShareRewardBean shareReward) {
        shareActivity.showShareRewardDialog(shareReward);
    }

    /**
     * Fills the on-screen card from shareConfig. The logo and title are set only when an image URL
     * is present. It then sets a 300 by 300 QR code of config.getUrl(), the invite code and the
     * background poster, and finally starts the off-screen render.
     */
    public final void bindShareViews() {
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this)
                    .load(shareConfig.getImg_url())
                    .into(wmIvLogo);

            wmTvName.setText(shareConfig.getTitle());
        }

        Bitmap bitmap = QrCodeHelper.createQrCode(shareConfig.getUrl(),
                300, 300, null, AppPaths.EXTERNAL_ROOT_DIR);

        wmTvCode.setText("邀请码：" + shareConfig.getInviteCode());
        mIvShareCode.setImageBitmap(bitmap);
        ImageLoader.loadImage(this, shareConfig.getPoster(), wmIvBg);
        createSharePoster(shareConfig);
    }

    /**
     * Builds a detached copy of the card from view_share, fills it the same way as the visible
     * card, and sizes it to the screen. The capture happens in loadPosterIntoView once the
     * background settles, and again from the logo callback if the logo arrives after that capture.
     */
    public void createSharePoster(GlobalBean.ShareConfigBean config) {
        View layout = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        ImageView shareCodeImg = layout.findViewById(R.id.iv_shareCode);
        ImageView imgBg = layout.findViewById(R.id.iv_bg);
        ImageView imgLogo = layout.findViewById(R.id.iv_logo);
        TextView tvName = layout.findViewById(R.id.tv_name);
        TextView tvCode = layout.findViewById(R.id.tv_code);

        if (!TextUtils.isEmpty(config.getImg_url())) {
            Glide.with(this)
                    .asBitmap()
                    .load(config.getImg_url())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imgLogo.setImageBitmap(resource);
                            // A poster captured before the logo came is captured again with it.
                            if (shareBitmap != null) {
                                cacheViewBitmap(layout);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

            tvName.setText(config.getTitle());
        }
        Bitmap bitmap = QrCodeHelper.createQrCode(config.getUrl(), 300,
                300, null, AppPaths.EXTERNAL_ROOT_DIR);

        tvCode.setText("邀请码：" + config.getInviteCode());
        shareCodeImg.setImageBitmap(bitmap);

        // The screen width becomes the exact layout width, and the screen height the largest
        // height allowed for the detached view.
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//获取荧幕的宽度
        int height = dm.heightPixels;//获取荧幕的高度
        loadPosterIntoView(layout, imgBg, config.getPoster(), width, height);
    }

    // 将View转换为bitmap
    public Bitmap viewToBitmap(View view) {
        // The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap
        // throw. The white fill makes transparent areas white in the shared image.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);

        view.draw(canvas);
        return bitmap;
    }

    public void loadPosterIntoView(View view, ImageView imageView, String url, int parentWidth, int parentHeight) {
        // The detached view has no parent, so it is measured and laid out by hand. For example, on
        // a 1080 by 2340 screen, content needing 1600 px is laid out at 1080 by 1600.
        view.layout(0, 0, parentWidth, parentHeight);
        int w = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // With no poster URL, the card is captured at once without a background.
        if (TextUtils.isEmpty(url)) {
            cacheViewBitmap(view);
            return;
        }

        // Both the ready and the failed callbacks capture, so every outcome except a clear yields
        // a poster; a failed load yields one without a background.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        cacheViewBitmapOf(ShareActivity.this, view);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        cacheViewBitmapOf(ShareActivity.this, view);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }

    public static void cacheViewBitmapOf(ShareActivity shareActivity, View view) {
        shareActivity.cacheViewBitmap(view);
    }

    /**
     * Replaces shareBitmap with a fresh capture from viewToBitmap; the drawing-cache settings are
     * applied before it and the cache is destroyed after.
     */
    public final void cacheViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        shareBitmap = viewToBitmap(view);
        view.destroyDrawingCache();
    }

    public final void loadShareConfig() {
        Disposable disposable = ApiService.getInstance().fetchShareSettings()
                .subscribe(new ShareConfigConsumer(this), new ApiCallback("/z3/pxcfzfce/mopng-rzgnzfgt") {
                    @Override
                    public void onError(ForestException exception) {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Mode 0 sends a web-page card with shareUrl, the title, the description and the app logo as
     * thumbnail. Any other mode sends shareBitmap as an image with a 150 by 150 thumbnail, and
     * returns silently if no poster has been rendered yet.
     */
    public final void sendToWeChat(int scene) {
        if (shareType == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareDesc;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            // The decoded logo serves only as the thumbnail, so it is recycled right after
            // compressing.
            msg.thumbData = bitmapToPngBytes(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            if (null == shareBitmap) {
                return;
            }

            WXImageObject imageObject = new WXImageObject(shareBitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            Bitmap thumb = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
            msg.thumbData = bitmapToPngBytes(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. The bitmap is recycled after
     * compressing when asked, the bytes are copied out before the stream closes, and a close
     * failure is only logged.
     */
    public final byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Tags each request with its type plus the current millis: "img" at 123456 gives "img123456".
     * A null type gives the millis alone.
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
