/*
 * Wraps android.util.Log with a numeric threshold: each method logs only when logLevel reaches its
 * minimum (error 1, warn 2, info 3, debug 4). The static block forces logLevel to 0 for
 * non-debuggable builds, which silences every method.
 */
package app.util;

import android.util.Log;

import com.belnobex.tymy.App;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Logger {

    // 日志级别，数值越大输出越多，0 时不输出
    public static int logLevel = 6;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINESE);

    static {
        // Runs when the class is first loaded, so App.getInstance() must already return the
        // application by then.
        logLevel = App.getInstance().isDebuggable() ? logLevel : 0;
    }

    public static final String lineSeparator = System.getProperty("line.separator");

    //调试信息
    public static void logDebug(String tag, String msg) {
        if (logLevel >= 4) {
            Log.d(tag, msg);
        }
    }
    //一般信息
    public static void logInfo(String tag,String msg) {
        if (logLevel >= 3) {
            Log.i(tag, msg);
        }
    }
    //一般警告
    public static void logWarn(String tag,String msg) {
        if (logLevel >= 2) {
            Log.w(tag, msg);
        }
    }
    //一般错误
    public static void logError(String tag,String msg) {
        if (logLevel >= 1) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorWithTag(String msg) {
        if (logLevel >= 1) {
            Log.e(getClassTag(msg), msg);
        }
    }

    public static String getClassTag(String msg) {
        // Index 4 depends on the exact call depth through logErrorWithTag; calling getClassTag
        // from any other path reads a different frame. Only the text after the last dot is kept,
        // so app.util.Foo becomes Foo.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        String invokeClass = element.getClassName();

        if (msg == null) {
            throw new IllegalArgumentException(invokeClass + "第 " + element.getLineNumber() + " 行方法参数不能为null！");
        }

        return invokeClass.substring(invokeClass.lastIndexOf(".") + 1);
    }
}
