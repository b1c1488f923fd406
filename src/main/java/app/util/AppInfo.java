package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belnobex.tymy.App;

/**
 * App facts that go into every request's headers: the User-Agent and the version name.
 */
public class AppInfo {

    /**
     * The system's http.agent with every character outside printable ASCII written as \\uXXXX,
     * since OkHttp refuses such characters in a header value.
     */
    public static String getUserAgentEscaped() {
        String agent = System.getProperty("http.agent");
        if (agent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * versionName of this package from PackageManager, or "" when it cannot be read.
     */
    public static String getVersionName() {
        Context context = App.getInstance();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
