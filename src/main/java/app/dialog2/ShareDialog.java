/*
 * Bottom-sheet dialog that shares either a web page link or a rendered poster image to a WeChat
 * chat or to the timeline. The constructor sets a default title, text and URL, appends the current
 * uid to the URL, and replaces them with a JSON share config read through MmkvStore when one is
 * stored. For image sharing, sharePoster first renders a poster layout off screen into
 * posterBitmap, possibly after an asynchronous Glide load, and sendToWeChat later sends that
 * bitmap; shareMode chooses between the two paths. Each share button sends its request and then
 * dismisses.
 */
package app.dialog2;

import app.util.MmkvStore;
import app.util.QrCodeHelper;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;
import app.constant.AppPaths;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.GlobalBean.ShareConfigBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ShareDialog extends Dialog {
    public Activity activity;
    public IWXAPI api;
    public View contentView;

    /**
     * Set by captureView and read by the image path of sendToWeChat, which recycles it after
     * building the thumbnail, so each capture can be sent once.
     */
    public Bitmap posterBitmap;
    /**
     * 0 sends a web page link; any other value sends posterBitmap as an image.
     */
    public int shareMode = 0;
    /**
     * Defaults that stay in use until applyShareConfig receives a config with a non-empty title.
     */
    public String shareTitle = "甜颜觅友";
    public String shareContent = "遇见，美好时光";
    public String shareImageUrl = "https://assets.example/banner/159426459771.png";
    public String shareUrl = "http://share.example/invite.html";

    public ShareDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        }
        this.activity = activity;
        // Client used by sendToWeChat for every request; the share methods create separate clients
        // only for the install check.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);

        contentView.findViewById(R.id.btn_wechat).setOnClickListener(this::onWechatClick);
        contentView.findViewById(R.id.btn_friends).setOnClickListener(this::onFriendsClick);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth();
        window.setAttributes(lp);

        // Suffix such as "?shareUid=42" for uid 42, or "?shareUid=0" when no uid is stored; it is
        // kept so that a stored config's URL gets the same suffix.
        String shareUrl2 = "?shareUid=" + MmkvStore.getLong("uid", 0L);
        shareUrl = shareUrl + shareUrl2;
        String configJson = MmkvStore.getStringOr("shareConfig", "");
        if (!TextUtils.isEmpty(configJson)) {
            ShareConfigBean config = JSON.parseObject(configJson, ShareConfigBean.class);
            applyShareConfig(config, shareUrl2);
        }
    }

    /**
     * Inflates a poster layout and fills in the logo, title, invite code and a 300x300 QR code of
     * posterUrl, then hands it to loadPosterInto to be measured at screen size and captured.
     */
    public void showPosterView(String posterUrl, ShareConfigBean shareBean) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_share, null);
        ImageView iv_shareCode = contentView.findViewById(R.id.iv_shareCode);
        ImageView iv_bg = contentView.findViewById(R.id.iv_bg);
        ImageView iv_logo = (ImageView) contentView.findViewById(R.id.iv_logo);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        TextView tv_code = contentView.findViewById(R.id.tv_code);

        // The logo and the title are set together, and only when the config has an image URL.
        if (!TextUtils.isEmpty(shareBean.getImg_url())) {
            Glide.with(activity).load(shareBean.getImg_url()).into(iv_logo);
            tv_name.setText(shareBean.getTitle());
        }

        Bitmap orcodeBitmap = QrCodeHelper.createQrCode(posterUrl, 300, 300, null, AppPaths.EXTERNAL_ROOT_DIR);
        tv_code.setText("邀请码：" + shareBean.getInviteCode());
        iv_shareCode.setImageBitmap(orcodeBitmap);

        WindowManager windowManager = activity.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        loadPosterInto(contentView, iv_bg, shareBean.getPoster(), deviceWidth, deviceHeight);
    }

    public void setShareMode(int i) {
        this.shareMode = i;
    }

    /**
     * Passes an empty suffix, so a URL set this way carries no uid parameter.
     */
    public void setShareConfig(ShareConfigBean bean) {
        applyShareConfig(bean, "");
    }

    /**
     * A null config or one with an empty title leaves all four fields unchanged; otherwise the URL
     * becomes the config URL plus shareUrl2.
     */
    public void applyShareConfig(ShareConfigBean shareBean, String shareUrl2) {
        if (shareBean == null || TextUtils.isEmpty(shareBean.getTitle())) {
            return;
        }
        shareTitle = shareBean.getTitle();
        shareContent = shareBean.getContent();
        shareImageUrl = shareBean.getImg_url();
        shareUrl = shareBean.getUrl() + shareUrl2;
    }

    /**
     * An empty poster URL returns before anything is rendered, so posterBitmap keeps its previous
     * value.
     */
    public void sharePoster(String posterUrl, ShareConfigBean shareBean) {
        if (TextUtils.isEmpty(posterUrl)) return;
        showPosterView(posterUrl, shareBean);
    }

    @Override
    public void show() {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }
        // A destroyed activity also blocks showing, in addition to a finishing one.
        if (activity.isDestroyed()) return;
        if (isShowing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Like show, this dismiss is skipped once the activity is destroyed, but still runs while it
        // is finishing.
        Activity activity = this.activity;
        if (activity == null) {
            return;
        } else if (activity.isDestroyed()) {
            return;
        } else if (!isShowing()) return;
        super.dismiss();
    }

    /**
     * Lays out the detached view by hand: exactly the screen width and at most the screen height,
     * then a second layout at the measured size so that drawing has real bounds.
     */
    public void loadPosterInto(View contentView, ImageView iv_bg, String posterUrl, int deviceWidth, int deviceHeight) {
        contentView.layout(0, 0, deviceWidth, deviceHeight);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(deviceWidth,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(deviceHeight,
                View.MeasureSpec.AT_MOST);
        contentView.measure(measuredWidth, measuredHeight);
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        // With no background URL the poster is captured at once; otherwise the capture waits for
        // Glide and happens on either success or failure, so posterBitmap is not set until then.
        if (TextUtils.isEmpty(posterUrl)) {
            captureView(contentView);
        } else {
            Glide.with(activity).asBitmap().load(posterUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    iv_bg.setImageBitmap(bitmap);
                    captureView(contentView);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    captureView(contentView);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Replaces any earlier posterBitmap with a fresh capture of the laid-out view.
     */
    public final void captureView(View contentView) {
        contentView.setDrawingCacheEnabled(true);
        contentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        contentView.setDrawingCacheBackgroundColor(Color.WHITE);
        posterBitmap = drawViewToBitmap(contentView);
        contentView.destroyDrawingCache();
    }

    /**
     * Sends first and then dismisses; the dismiss is skipped if the activity is already destroyed.
     */
    private void onWechatClick(View v) {
        shareToSession();
        dismiss();
    }

    private void onFriendsClick(View v) {
        shareToTimeline();
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /* 分享到朋友圈 */
    public void shareToTimeline() {
        // A fresh client is used only to check whether WeChat is installed; if it is not, a
        // centered toast is shown and nothing is sent.
        IWXAPI api2 = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        if (!api2.isWXAppInstalled()) {
            ToastUtil.showToastCenter(activity, "您还未安装微信，无法使用微信分享！");
            return;
        }
        sendToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void sendToWeChat(int scene) {
        // The listener hears every share attempt, including image shares that then return early
        // because no poster is available.
        if (mListener != null) {
            mListener.onPrepareShare();
        }
        if (shareMode == 0) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            // Web page message with the app logo as its thumbnail; compressBitmap recycles the
            // decoded logo after encoding it.
            webpageObject.webpageUrl = shareUrl;
            //分享webpage
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = shareTitle;
            msg.description = shareContent;
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo);
            msg.thumbData = compressBitmap(thumb, true);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } else {
            // Image mode needs a poster from captureView that has not yet been recycled by an
            // earlier send.
            if (posterBitmap == null || posterBitmap.isRecycled()) {
                return;
            }
            WXImageObject imgObj = new WXImageObject(posterBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //设置缩略图
            Bitmap thumb = Bitmap.createScaledBitmap(posterBitmap, 150, 150, true);
            //回收bmp，节约内存
            posterBitmap.recycle();
            // The 150x150 thumbnail was scaled before the poster was recycled, so it can still be
            // encoded here; compressBitmap then recycles it too.
            msg.thumbData = compressBitmap(thumb, true);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //transaction字段用于唯一标识一个请求
            req.transaction = createTransaction("img");
            req.message = msg;
            req.scene = scene;

            //发送请求
            api.sendReq(req);
        }
    }

    /**
     * Encodes to PNG, which is lossless, so the quality value of 100 does not change the output;
     * when isRecycle is true, the caller must not use the bitmap afterwards.
     */
    public final byte[] compressBitmap(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        //compress　２参数表示图片压缩保存的质量，有０到１００之间
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] byteArray = localByteArrayOutputStream.toByteArray();
        try {
            localByteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Sizes the bitmap from the view's current bounds, so the view must already be laid out with a
     * non-zero size; the white fill shows through any transparent areas.
     */
    public Bitmap drawViewToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /* 分享到会话 */
    public void shareToSession() {
        IWXAPI api2 = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        if (!api2.isWXAppInstalled()) {
            ToastUtil.showToastCenter(activity, "您还未安装微信，无法使用微信分享！");
            return;
        }
        sendToWeChat(SendMessageToWX.Req.WXSceneSession);
    }

    /* 唯一标识 */
    public final String createTransaction(String prefix) {
        // Builds ids such as "webpage" or "img" followed by the current time in milliseconds; a
        // null prefix gives just the number.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + System.currentTimeMillis();
        }
    }

    /**
     * Called by sendToWeChat before the message is built.
     */
    public interface ShareListener {
        void onPrepareShare();
    }

    public ShareListener mListener;

    public void setShareListener(ShareListener listener) {
        mListener = listener;
    }

}
