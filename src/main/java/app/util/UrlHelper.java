package app.util;

import android.text.TextUtils;

public class UrlHelper {
    /**
     * 获取完整路径，http 开头的网址直接返回，其他地址加上 oss 前缀
     *
     * @param url 地址
     * @return 完整路径，地址为空时返回空串
     */
    public static String toFullUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Anything starting with "http", including "https", is returned unchanged.
        if (!url.startsWith("http")) {
            url = "https://oss.example/" + url;
        }

        return url;
    }
}
