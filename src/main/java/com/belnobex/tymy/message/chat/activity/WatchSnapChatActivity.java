/*
 * Shows a one-time image message: the attachment is downloaded if needed, decoded at a reduced
 * size, blurred, and shown behind a mask until a long press reveals the original. Revealing starts
 * a countdown on the circular progress bar. When the countdown ends, or the user taps during a
 * reveal, markAsRead sets the message status to read, saves it through MsgService and redraws the
 * locked state. The current user's info sets the countdown length and which prompt appears; an
 * observer registered in onCreate and removed in onDestroy keeps that info current. Once the
 * message is marked read, leaving returns it to the caller with RESULT_OK.
 */
package com.belnobex.tymy.message.chat.activity;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util.ScreenUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.VerifyActivity;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;
import com.belnobex.tymy.widget.CircleTextProgressbar;

import app.constant.AppPaths;

import app.user.ResultObserver;

/**
 * ButterKnife.bind in onCreate fills the annotated views through
 * WatchSnapChatActivity_ViewBinding.
 */
public class WatchSnapChatActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.progressbar)
    public CircleTextProgressbar mProgressbar;

    /**
     * Taken from the intent extra keyed by IMMessage's simple class name, and returned under the
     * same key in the result.
     */
    public IMMessage message;
    public SnapChatAttachment attachment;
    /**
     * Blurred copy of originalBitmap, shown whenever the image is locked; it is non-null only
     * after loadImage has finished.
     */
    public Bitmap blurredBitmap;
    public Bitmap originalBitmap;
    /**
     * True only while the original is revealed and the countdown has not ended; showOriginal sets
     * it, and markAsRead and the tap handler clear it.
     */
    public boolean viewed;
    /**
     * Set by markAsRead so that onBackPressed hands the updated message back.
     */
    public boolean needResult;
    public boolean isVip;
    public int gender;

    /**
     * Reveal length in milliseconds: 2000 by default, raised to 6000 by applyUserInfo and never
     * lowered back.
     */
    public int displayTime = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchat_activity);
        ButterKnife.bind(this);
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }
        // Uses the cached info for the uid stored in MMKV (0 when absent), so isVip and
        // displayTime are set before the first showImage.
        applyUserInfo(UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L)));
        // The observer is kept in a field so that onDestroy removes the same instance.
        UserManager.getInstance().getUserInfoObservable().addObserver(userInfoObserver = this::onUserInfoReceived);
    }

    private void onUserInfoReceived(UserInfo info) {
        applyUserInfo(info);
        // Redraws only when the image is already decoded and not mid-reveal, because showImage
        // would cover the revealed original with the blurred one.
        if (blurredBitmap != null && !viewed) {
            showImage();
        }
    }

    public final void applyUserInfo(UserInfo info) {
        if (info != null) {
            gender = info.getGender();
            // Privileged when gender is 1 with a positive verify status, or when isVip is 1. For
            // example, gender 0 with isVip 0 stays non-privileged and keeps the 2000 ms reveal.
            isVip = (gender == 1 && info.getVerifyStatus() > 0) || info.getIsVip() == 1;
            if (isVip) {
                displayTime = 6000;
            }
        }
    }

    public ResultObserver<UserInfo> userInfoObserver;

    @Override
    public void onDestroy() {
        // Runs even when messageObserver has already unregistered itself after the download.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        UserManager.getInstance().getUserInfoObservable().removeObserver(userInfoObserver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The attachment is read on every start. A finished download is decoded from the local
        // file; otherwise a download starts.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            finish();
            return;
        }
        if (isAttachmentReady()) {
            loadImage();
        } else {
            downloadAttachment2();
        }
    }

    /**
     * The status observer is registered before the download request so that no status change is
     * missed. The false argument asks for the full attachment rather than a thumbnail.
     */
    public void downloadAttachment2() {
        progress.setVisibility(View.VISIBLE);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    public Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status events arrive for every message, so events for other messages, or events
            // after destruction, are ignored.
            if (!message.isTheSame(WatchSnapChatActivity.this.message) || isDestroyed()) {
                return;
            }
            if (isAttachmentReady()) {
                loadImage();
                //停止观察
                NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
            }
        }
    };

    /**
     * Draws the blurred, masked state. A tap always leaves the screen, and a tap during a reveal
     * first stops the countdown and marks the message read. A read message shows the used label
     * and, for non-privileged users, a prompt. An unread one arms the countdown and lets a long
     * press reveal the original.
     */
    public final void showImage() {
        photoView.setImageBitmap(blurredBitmap);
        photoView.setOnViewTapListener((view, x, y) -> {
            if (viewed) {
                displayTime = 0;
                viewed = false;
                mProgressbar.stop();
                markAsRead();
            }
            onBackPressed();
        });
        progress.setVisibility(View.GONE);
        ivType.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.VISIBLE);
        // The countdown ring stays hidden until showOriginal starts it.
        mProgressbar.setVisibility(View.GONE);
        mLayoutMask.setVisibility(View.VISIBLE);
        if (message.getStatus() == MsgStatusEnum.read) {
            mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_4);
            ivType.setImageResource(R.drawable.btn_yifenhui);
            tvType.setText(R.string.snapchat_fired);
            // Both prompt views are hidden first and shown again only for non-privileged users.
            tvTip.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            if (!isVip) {
                // Gender 0 gets the membership prompt and any other value gets the verification
                // prompt, matching the screens that onViewClicked opens.
                if (gender == 0) {
                    tvTip.setText(R.string.snapchat_vip_tips);
                    tvVip.setText(R.string.snapchat_upgrade_vip);
                } else {
                    tvTip.setText(R.string.snapchat_verify_tips);
                    tvVip.setText(R.string.snapchat_verify);
                }
                tvTip.setVisibility(View.VISIBLE);
                tvVip.setVisibility(View.VISIBLE);
            }
            // A read message can no longer be revealed.
            photoView.setOnLongClickListener(null);
        } else {
            mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_1);
            mProgressbar.setTimeMillis(displayTime);
            // Max is displayTime divided by 100: 2000 ms gives 20, and 6000 ms gives 60.
            mProgressbar.setMax(displayTime / 100);
            mProgressbar.setProgressListener(0, (what, remaining) -> {
                if (remaining <= 0) {
                    // markAsRead redraws through showImage, which now takes the read branch.
                    markAsRead();
                }
            });
            ivType.setImageResource(R.mipmap.btn_fenhui);
            tvType.setText(R.string.snapchat_image);
            tvTip.setText(R.string.snapchat_tips);
            tvTip.setVisibility(View.VISIBLE);
            photoView.setOnLongClickListener(this::showOriginal);
        }
    }

    /**
     * Both are needed: the SDK must report the transfer as done, and a local path must exist for
     * BitmapFactory to decode.
     */
    public boolean isAttachmentReady() {
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(attachment.getPath());
    }

    @OnClick({R.id.iv_back, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_vip:
                // Gender 0 opens the member center with event code 4 and the chat partner's uid
                // from ChatMessageActivity's static field; other values open verification with the
                // same event code.
                if (gender == 0) {
                    Intent memberIntent = new Intent(this, MemberCenterActivity.class);
                    memberIntent.putExtra("eventCode", 4);
                    memberIntent.putExtra("buidCode", ChatMessageActivity.targetUid);
                    startActivity(memberIntent);
                } else {
                    Intent memberIntent = new Intent(this, VerifyActivity.class);
                    memberIntent.putExtra("eventCode", 4);
                    startActivity(memberIntent);
                }
                break;
        }
    }

    /**
     * Long-press handler. It hides the labels and mask, starts the countdown, shows the sharp
     * bitmap and sets viewed so that a tap ends the reveal. Returning true consumes the long
     * press.
     */
    private boolean showOriginal(View view) {
        ivType.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        mProgressbar.start();
        mLayoutMask.setVisibility(View.GONE);
        photoView.setImageBitmap(originalBitmap);
        viewed = true;
        return true;
    }

    @Override
    public void onBackPressed() {
        // The message goes back only after markAsRead, so the caller learns its new read status.
        if (needResult) {
            Intent intent = new Intent();
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            setResult(Activity.RESULT_OK, intent);
        }
        try {
            super.onBackPressed();
        } catch (NullPointerException e) {

        }
    }

    /**
     * Reached from the countdown end or from a tap during a reveal. It updates the status locally
     * and through the SDK, flags the result, and redraws so that the read branch of showImage
     * applies.
     */
    public final void markAsRead() {
        needResult = true;
        viewed = false;
        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        showImage();
    }

    /**
     * Blurs the given bitmap in place with RenderScript's intrinsic blur and returns the same
     * bitmap. The radius of 25 used by loadImage is the largest that ScriptIntrinsicBlur accepts.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius)
            throws RSRuntimeException {
        Bitmap outBitmap = bitmap;

        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, outBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);

            // The output has the input's type, so copyTo can write the result straight back into
            // the source bitmap.
            output = Allocation.createTyped(rs, input.getType());


            // U8_4 matches the four-byte pixels of an ARGB_8888 bitmap.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);

            output.copyTo(outBitmap);
        } finally {
            if (rs != null) {
                // From API 23 on, all of the process's RenderScript contexts are released; earlier
                // versions destroy only this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }

        }
        return outBitmap;
    }

    /**
     * Decodes in two passes: the inJustDecodeBounds pass reads only the dimensions into opt, and
     * the second pass decodes the pixels at the chosen inSampleSize.
     */
    public final void loadImage() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), opt);
        int options = 1;
        int width = ScreenUtils2.getScreenWidth();
        int height = ScreenUtils2.getScreenHeight();
        // On a 1080x2340 screen, a 4000-wide image gives 4000/1080 = 3.7, truncated to 3, and a
        // 1000x5000 image gives 5000/2340 = 2.1, truncated to 2. Other images keep 1. The decoder
        // rounds a sample size down to a power of two, so 3 acts as 2.
        if (opt.outWidth > height && opt.outWidth > width) {
            options = (int) ((float) opt.outWidth / width);
        } else if (opt.outWidth < height && opt.outHeight > height) {
            options = (int) ((float) opt.outHeight / height);
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = options;
        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), opt);
        // Blurs a mutable ARGB_8888 copy so that originalBitmap stays sharp for the long-press
        // reveal.
        blurredBitmap = blurBitmap(this, originalBitmap.copy(Bitmap.Config.ARGB_8888, true), 25);
        showImage();
    }
}
