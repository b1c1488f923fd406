/*
 * Shows toasts through two paths. showToast(String) reuses one static centered Toast, swapping its
 * text, cancelling it and showing it again after 200 ms on the main handler. The context-taking
 * variants all go to showAt, which makes a fresh toast per call with a chosen gravity and y offset
 * and shows it on the main thread.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.belnobex.tymy.App;

public class ToastUtil {
    public static Toast currentToast;

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        try {
            // Only this first call sets the centered gravity; later calls keep the same toast and
            // its position.
            if (currentToast == null) {
                //第一次调用 直接显示
                currentToast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
                //调整toast位置
                currentToast.setGravity(Gravity.CENTER, 0, 0);
                currentToast.show();
            } else {
                currentToast.setText(msg); //重置 toast 文字
                //先关闭之前的Toast
                currentToast.cancel();
                // The reshow runs 200 ms after the cancel and fetches currentToast when it runs,
                // so a quick run of calls shows the text set last.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentToast().show();
                    }
                }, 200);
            }
        } catch (Exception e) { // 出错时在主线程显示
            // This runs if showing fails on the calling thread. The toast is posted to the
            // main looper instead.
            handler.post(() -> Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(Context context, CharSequence msg) {
        showAt(context, msg, Gravity.CENTER, 0);
    }

    public static void showToast(Context context, String msg) {
        showAt(context, msg, Gravity.CENTER, 0);
    }

    public static void showToast2(Context context, String msg) {
        showAt(context, msg, Gravity.CENTER, 0);
    }

    public static void showToastCenter(Context context, String msg) {
        showAt(context, msg, Gravity.CENTER, 0);
    }

    public static void showToastBottom(Context context, String msg) {
        showAt(context, msg, Gravity.BOTTOM, 0);
    }

    /**
     * The null check is needed here because getString runs before showAt's own check.
     */
    public static void showToastResId(Context context, int resId) {
        if (context != null) showAt(context, context.getString(resId), Gravity.CENTER, 0);
    }

    public static void showToastWithOffset(Context context, String msg, int yOffset) {
        showAt(context, msg, Gravity.TOP, yOffset);
    }

    /**
     * Empty messages and a missing context are ignored. Shown on the main thread.
     */
    private static void showAt(Context context, CharSequence msg, int gravity, int yOffset) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // Falls back to the given context only when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> {
            Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, yOffset);
            toast.show();
        };
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else handler.post(show);
    }

    public static Toast getCurrentToast() {
        return currentToast;
    }
}
