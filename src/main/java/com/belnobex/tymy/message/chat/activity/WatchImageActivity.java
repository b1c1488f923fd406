/*
 * Shows every image message of the current message's session in a swipeable pager, opening on the
 * message passed in the intent. On each start the session's image messages are queried, reversed,
 * handed to a new WatchImageAdapter, and the pager jumps to the entry whose uuid matches. Pages
 * whose attachment is not yet on disk show a progress bar while the adapter requests a download.
 * The status observer registered in onCreate and removed in onDestroy then finds that page by its
 * uuid tag and loads the file. A long press on a ready image offers to copy it into the system
 * image folder and register it with MediaStore.
 */
package com.belnobex.tymy.message.chat.activity;

import app.util2.ToastUtil;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nim.uikit.emoji.AttachmentStore;
import com.netease.nim.uikit.emoji.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.widget.ViewPagerFixed;

import java.util.Collections;
import java.util.List;

public class WatchImageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public ViewPagerFixed viewPager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Replaced on every setupViewPager call; scrollToMessage and the page listener read its count,
     * so it must be set before either runs.
     */
    public WatchImageAdapter imageAdapter;
    /**
     * Kept so that rebuilding the pager on a later onStart removes the previous listener instead
     * of stacking another one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Read from the intent; its session picks which messages are queried and its uuid picks the
     * first page shown.
     */
    public IMMessage currentMessage;
    public CustomAlertDialog alertDialog;

    /**
     * 长按查看弹框
     */
    public void showSaveDialog(final IMMessage msg) {
        // The dialog is created once and reused across long presses.
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(this);
        }
        // A long press while the dialog is open closes it rather than opening it again.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            return;
        }
        // Clears items from an earlier call so the save entry is not added twice.
        alertDialog.clearData();
        if (!TextUtils.isEmpty(((ImageAttachment) msg.getAttachment()).getPath())) {
            alertDialog.addItem("保存图片", () -> {
                saveImage(msg);
            });
        }
        alertDialog.show();
    }


    /**
     * Gets status changes for messages; only those whose image is ready and whose page currently
     * exists update the screen.
     */
    public Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isDestroyed()) {
                return;
            }
            if (isImageReady(message)) {
                View view = viewPager.findViewWithTag(message.getUuid());
                // Null when the page is not instantiated; such a page loads from the local path
                // once instantiateItem runs for it, because the attachment is then transferred.
                if (view == null) {
                    return;
                }
                PhotoView photoView = view.findViewById(R.id.photo_view);
                ProgressBar progress = view.findViewById(R.id.progress);
                progress.setVisibility(View.INVISIBLE);
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                Glide.with(App.getInstance()).asBitmap().load(attachment.getPath()).into(photoView);

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the translucent status bar applies from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image_activity);
        ButterKnife.bind(this);

        // The extra key is the simple class name of IMMessage.
        currentMessage = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (currentMessage == null) {
            finish();
        }
        // Paired with the unregister call in onDestroy so the observer does not outlive the
        // activity.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);

    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen rebuilds the pager and moves back to
        // the original message.
        loadImageMessages();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * 加载聊天记录Image消息
     */
    public final void loadImageMessages() {
        // The anchor carries only the session id, session type and a zero time; a limit of
        // Integer.MAX_VALUE puts no practical cap on the count.
        IMMessage anchor = MessageBuilder.createEmptyMessage(currentMessage.getSessionId(), currentMessage.getSessionType(), 0);

        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> msgs) {
                        // The list is reversed in place, and the pager must be built before
                        // scrollToMessage reads the adapter's count: with three results where the
                        // current message ends up at index 1, page 1 is selected and the title
                        // reads 2/3.
                        Collections.reverse(msgs);
                        setupViewPager(msgs);
                        scrollToMessage(msgs);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.showToastBottom(WatchImageActivity.this, "图片加载失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToastBottom(WatchImageActivity.this, "图片加载失败");
                    }
                });
    }

    /**
     * 滚动到指定的IMMessage
     */
    public final void scrollToMessage(List<IMMessage> msgs) {
        // Linear search by uuid; if nothing matches, the pager stays on page 0 and the title stays
        // unset until a page is selected.
        for (int i = 0; i < msgs.size(); i++) {
            IMMessage msg = msgs.get(i);
            if (isSameMessage(currentMessage, msg)) {
                viewPager.setCurrentItem(i);
                tvTitle.setText((i + 1) + "/" + imageAdapter.getCount());
                break;
            }
        }
    }

    public boolean isSameMessage(IMMessage message1, IMMessage message2) {
        return message1.getUuid().equals(message2.getUuid());
    }

    /**
     * 初始化Pager
     */
    public final void setupViewPager(List<IMMessage> msgs) {
        // The method references adapt onBackClick and onImageLongClick to the click and long-click
        // listener types the adapter attaches to each PhotoView.
        imageAdapter = new WatchImageAdapter(this::onBackClick, this::onImageLongClick, msgs);
        viewPager.setAdapter(imageAdapter);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Title is one-based: selecting index 0 of 5 pages shows 1/5.
                tvTitle.setText((i + 1) + "/" + imageAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private boolean onImageLongClick(View view) {
        // The tag is the message the adapter stored on the PhotoView under R.id.message.
        IMMessage msg = (IMMessage) view.getTag(R.id.message);
        if (isImageReady(msg)) {
            showSaveDialog(msg);
        }
        // Returning true marks the long press as handled even when the image is not ready and no
        // dialog opens.
        return true;
    }

    public final boolean isImageReady(IMMessage message) {
        // The instanceof test comes first, so the cast in the third test is reached only for image
        // attachments.
        return message.getAttachment() instanceof ImageAttachment
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    /**
     * 保存图片到相册
     */
    public void saveImage(final IMMessage msg) {
        final ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Builds the file name from the attachment name plus its extension, falling back to jpg:
        // name abc with an empty extension gives abc.jpg.
        String newName = attachment.getFileName() + "." + (TextUtils.isEmpty(attachment.getExtension()) ? "jpg" : attachment.getExtension());
        // The directory and file name are joined without adding a separator.
        String newFilePath = StorageUtil.getSystemImagePath() + newName;
        long len = AttachmentStore.copy(path, newFilePath);
        // A result of -1 is treated as a failed copy and reported with a toast.
        if (len != -1) {
            try {
                ContentValues values = new ContentValues(2);
                // Takes the text after the last dot, lowercased, to look up a MIME type: abc.PNG
                // gives png and image/png, while an unknown extension falls back to image/jpeg.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(newName.substring(newName.lastIndexOf('.') + 1).toLowerCase());
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType != null ? mimeType : "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATA, newFilePath);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ToastUtil.showToastBottom(this, "图片已保存");
            } catch (Exception e) {
                ToastUtil.showToastBottom(this, "图片保存失败");
            }
        } else {
            ToastUtil.showToastBottom(this, "图片保存失败");
        }
    }
}
