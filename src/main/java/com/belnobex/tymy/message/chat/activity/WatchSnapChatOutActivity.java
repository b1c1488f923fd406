/*
 * Shows the image of a one-time image message full screen, with no blur, mask, countdown or status
 * change; the back icon leaves. onCreate takes the message from a serializable intent extra.
 * onStart reads its attachment and decodes the local file with a sample size chosen from the
 * screen size. Unlike WatchSnapChatActivity, it never downloads the attachment, so it relies on
 * the attachment path already pointing at a local file.
 */
package com.belnobex.tymy.message.chat.activity;

import app.util.ScreenUtils2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;

public class WatchSnapChatOutActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    public PhotoView photoView;

    public IMMessage message;
    public SnapChatAttachment attachment;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchatout_activity);
        ButterKnife.bind(this);
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The attachment is read and the image decoded again on every start.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            finish();
            return;
        }
        loadImage();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    public final void loadImage() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(attachment.getPath(), opt);
        int options = 1;
        int width = ScreenUtils2.getScreenWidth();
        int height = ScreenUtils2.getScreenHeight();
        // Same sampling rule as WatchSnapChatActivity.loadImage. For example, a 3000-wide image on
        // a 1080x2340 screen gives 3000/1080 = 2.8, truncated to 2.
        if (opt.outWidth > height && opt.outWidth > width) {
            options = (int) ((float) opt.outWidth / width);
        } else if (opt.outWidth < height && opt.outHeight > height) {
            options = (int) ((float) opt.outHeight / height);
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = options;
        bitmap = BitmapFactory.decodeFile(attachment.getPath(), opt);
        photoView.setImageBitmap(bitmap);
    }
}
