package app.player.ui;

import android.view.animation.Animation;

import androidx.annotation.NonNull;

/**
 * 播放控制状态监听器
 */
public interface ControlStateListener {
    /**
     * 播放状态变更
     *
     * @param state 播放状态
     */
    void onPlayStateChanged(int state);

    /**
     * 播放器状态变更
     *
     * @param state 播放器状态
     */
    void onPlayerStateChanged(int state);

    /**
     * 视图可见性变更<br/>
     * 可见 或 隐藏
     */
    void onVisibilityChanged(boolean isVisible, Animation animation);

    /**
     * 播放器锁定状态变更<br/>
     * 锁定 或 未锁定
     *
     * @param isLocked 是否锁定状态
     */
    void onLockStateChanged(boolean isLocked);

    /**
     * 视图挂载
     *
     * @param controllerWrapper {@link ControllerWrapper}
     */
    void onAttached(@NonNull ControllerWrapper controllerWrapper);
}
