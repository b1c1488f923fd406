/*
 * Builds a black full-screen container holding one VideoView, reads the chat message from the
 * intent and plays its video attachment with the standard controller. A message that is missing,
 * or has no video attachment, closes the screen at once. If both the file path and the url are
 * empty, it starts a download of the attachment, shows a toast and closes. Playback pauses and
 * resumes with the activity, and the player is released on destroy.
 */
package com.belnobex.tymy.message.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.activity.BaseActivity;

import app.util2.ToastUtil;

/**
 * Plays the video of a chat message full screen. The message comes in the intent under
 * "IMMessage"; the local file is played when present, else the uploaded url.
 */
public class WatchVideoActivity extends BaseActivity {

    public IMMessage message;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // 0xFF000000 is opaque black in ARGB, so the areas not covered by the video stay black.
        root.setBackgroundColor(0xFF000000);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The extra key is the simple class name, "IMMessage", so the sending side must use that
        // same key.
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null || !(message.getAttachment() instanceof VideoAttachment)) {
            finish();
            return;
        }
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // The local path wins over the url, so a file that is already downloaded plays instead of
        // the remote copy. The url is used only when the path is empty.
        String source = !TextUtils.isEmpty(attachment.getPath()) ? attachment.getPath() : attachment.getUrl();
        if (TextUtils.isEmpty(source)) {
            // Not downloaded yet: fetch it and ask the user to try again.
            NIMClient.getService(MsgService.class).downloadAttachment(message, false);
            ToastUtil.showToastBottom(this, "视频加载中，请稍后再试");
            finish();
            return;
        }
        // The source is set and the controller attached before start, so playback begins with its
        // controls in place.
        videoView.setUrl(source);
        videoView.setVideoController(new StandardVideoController(this));
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Release also runs for screens closed early in onCreate, because the view is created
        // before any of those checks.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }
}
