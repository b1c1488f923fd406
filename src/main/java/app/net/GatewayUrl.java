/*
 * Chooses the mobile gateway endpoint: each of the two development modes in EnvConfig maps to a
 * fixed URL, and otherwise the URL held in ApiConfig.Gateway is returned.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

public class GatewayUrl {
    public static String getGatewayUrl(Context context) {
        // Dev mode is tested before the dl mode, so dev wins if both report true.
        if (EnvConfig.Mode.isDevEnv()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        } else if (EnvConfig.Mode.isDlEnv()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        } else if (context == null) {
            return ApiConfig.Gateway.url;
        } else {
            String name = ApiConfig.Gateway.url;
            return TextUtils.isEmpty(name) ? ApiConfig.Gateway.url : name;
        }
    }
}
