package app.player;

import com.belnobex.tymy.audio.exception.AppException;

/**
 * 播放监听器
 */

public interface PlayerListener {
    /**
     * 播放已开始
     */
    void onStarted();

    /**
     * 播放已暂停
     */
    void onPaused();

    /**
     * 播放已经停止
     */
    void onStopped();

    /**
     * 播放器准备就绪
     */
    void onPrepared();

    /**
     * 播放出错
     *
     * @param e 异常实体
     */
    void onError(AppException e);

    /**
     * 通知播放进度
     *
     * @param pos 进度标识，单位：毫秒
     */
    void onSeek(long pos);
}
