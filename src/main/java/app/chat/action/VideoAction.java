/*
 * Lets the user pick one video from the gallery and sends it as a video message. onClick checks
 * that the activity allows sending, allocates a request code and opens a video-only picker limited
 * to one item. The result handler turns each picked item into a video message carrying its
 * duration, width, height and an MD5 of the file. Any exception while building or sending shows a
 * failure toast instead of crashing.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.util.FileUtils2;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.emoji.MD5;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;

import java.io.File;
import java.util.List;

public class VideoAction extends ActionItem {
    public ChatMessageActivity activity;
    public VideoAction(ChatMessageActivity activity) {
        super(R.mipmap.btn_shipin, R.string.input_panel_video);
        this.activity = activity;
    }

    /**
     * Same picker setup as MediaAction's image picker, but for videos and without the video
     * duration limits.
     */
    public final void pickVideos(int maxSelectNum, int requestCode) {
        PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(maxSelectNum)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                .setCropEngine(PictureSelectorHelper.createCropEngine(false, 97))
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true,100))
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes fall through untouched.
        if (requestCode == 2) {
            // One exception anywhere in the loop ends it, so items after a failed one are not sent
            // and a single toast is shown.
            try {
                List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                // A null or empty selection sends nothing and shows no toast.
                if (null != list && !list.isEmpty()) {
                    for (LocalMedia item: list) {
                        String videoPath = FileUtils2.getMediaPath(item);
                        String videoMd5 = MD5.getStreamMD5(videoPath);
                        IMMessage message = MessageBuilder.createVideoMessage(
                                getAccount(),
                                getSessionType(),
                                new File(videoPath),
                                item.getDuration(),
                                item.getWidth(),
                                item.getHeight(),
                                videoMd5
                        );
                        message.setPushContent("给你发了一条消息");
                        sendMessage(message);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showToastBottom(activity, "视频发送失败");
            }
        }
    }

    @Override
    public void onClick() {
        if(!activity.checkCanSend()) {
            return;
        }

        int requestCode = allocateRequestCode(2);
        // A single video per pick, even though the result loop could send several.
        int maxSelectNum = 1;
        pickVideos(maxSelectNum, requestCode);
    }
}
