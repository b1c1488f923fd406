package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Call init once, then blur any number of times, then release. A false result from init means
 * blurring is unavailable.
 */
public interface Blur {
    /**
     * 准备
     * @param sample 样例，用于申请内存
     */
    boolean init(Context context, Bitmap sample, float radius);

    /**
     * 模糊
     * @param input 原始数据
     * @param output 输出数据
     */
    void blur(Bitmap input, Bitmap output);

    /**
     * 释放资源
     */
    void release();
}
