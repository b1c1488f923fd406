/*
 * Base for actions that let the user pick images from the gallery and send each one as a file.
 * onClick checks that the activity allows sending, allocates a request code and opens the picker
 * for up to maxSelectNum images. When the result comes back, each picked item is resolved to a
 * local path and handed to the subclass's sendFile, so each file becomes its own message.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.util.FileUtils2;
import app.util.PictureSelectorHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;

import java.io.File;
import java.util.List;

public abstract class MediaAction extends ActionItem {
    /**
     * Upper bound of images per pick; subclasses set it through the constructor.
     */
    public int maxSelectNum;

    public abstract void sendFile(File file);

    public ChatMessageActivity activity;

    public MediaAction(ChatMessageActivity activity, int iconResId, int titleId, int maxSelectNum) {
        super(iconResId, titleId);
        this.maxSelectNum = maxSelectNum;
        this.activity = activity;
    }

    /**
     * Configures the picker for images only, in portrait, with four columns, a camera tile and at
     * least one selection. The crop, compress and permission-text engines come from
     * PictureSelectorHelper.
     */
    public final void pickImages(int maxSelectNum, int requestCode) {
        PictureSelectionModel ps = PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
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
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15);
        ps.forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left alone.
        if (requestCode == 4) {
            List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
            for (LocalMedia item: list) {
                String photoPath = FileUtils2.getMediaPath(item);
                // Each item becomes its own sendFile call, so picking three images sends three
                // messages.
                File file = new File(photoPath);
                sendFile(file);
            }
        }
    }

    @Override
    public void onClick() {
        if(!activity.checkCanSend()) {
            return;
        }

        int requestCode = allocateRequestCode(4);
        pickImages(maxSelectNum, requestCode);
    }
}
