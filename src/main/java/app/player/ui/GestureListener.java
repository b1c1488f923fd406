/*
 * Adds gesture callbacks on top of ControlStateListener: slide start and stop, seek-bar position
 * with duration, and volume and brightness percentages.
 */
package app.player.ui;

public interface GestureListener extends ControlStateListener {
    /**
     * 开始滑动
     */
    void onStartSlide();

    /**
     * 停止滑动
     */
    void onStopSlide();

    /**
     * 滑动进度条
     */
    void onPositionChange(int newPosition, int currentPosition, int duration);

    /**
     * 这里是调整平台音量的改变通知
     */
    void onVolumeChange(int percent);

    /**
     * 调整屏幕亮度
     */
    void onBrightnessChange(int percent);
}
