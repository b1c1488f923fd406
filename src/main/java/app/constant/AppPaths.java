/*
 * Holds app-wide constants: directory paths under a shanyue subfolder, transparent colour values,
 * and privacy page URLs built on RetrofitClient.baseUrl.
 */
package app.constant;

import android.graphics.Color;

import com.belnobex.tymy.App;

import app.api2.RetrofitClient;

/**
 * Interface fields are implicitly static final and are computed once when the interface is first
 * initialized, so App.getInstance() must already return the app then.
 */
public interface AppPaths {
    /**
     * 外部目录地址
     */
    String EXTERNAL_ROOT_DIR = App.getInstance().getExternalCacheDir() + "/shanyue/";
    /**
     * 内部目录地址
     */
    String INTERNAL_ROOT_DIR = App.getInstance().getFilesDir() + "/shanyue/";

    /**
     * 透明色
     */
    int TRANSPARENT_COLOR_1 = Color.parseColor(("#00000000"));
    int TRANSPARENT_COLOR_2 = Color.parseColor(("#00000000"));
    int TRANSPARENT_COLOR_3 = Color.parseColor(("#00000000"));
    int TRANSPARENT_COLOR_4 = Color.parseColor(("#00000000"));


    /**
     * 隐私政策-个人信息保护
     */
    String PRIVACY_INFO_URL = RetrofitClient.baseUrl + "/privacy/tymy/personal-info/index.html";
    /**
     * 隐私政策-第三方sdk
     */
    String PRIVACY_SDK_URL = RetrofitClient.baseUrl + "/privacy/tymy/sdk.html";
}
