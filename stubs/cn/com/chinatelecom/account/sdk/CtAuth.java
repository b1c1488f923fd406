// Stand-in for the China Telecom one-key sign-in SDK (vendor jar, not on Maven Central): one-key sign-in is
// not available here, so init keeps nothing and every request answers with a failure result
// ({"result":-1,...}; only result 0 means success).
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CtAuth {

    static final String UNAVAILABLE = "{\"result\":-1,\"msg\":\"一键登录不可用\"}";

    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, boolean isDebug) {
        this.context = context.getApplicationContext();
    }

    /** Whether the active network is a connected mobile data network. */
    public boolean isMobileDataEnabled() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        listener.onResult(UNAVAILABLE);
    }

    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        listener.onResult(UNAVAILABLE);
    }

    /** No auth page is ever opened, so there is nothing to close. */
    public void finishAuthActivity() {
    }
}
