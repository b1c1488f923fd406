/*
 * Decides whether the app runs on an emulator and reports it: checkSimulator calls the static
 * isEmulator test on the calling thread and hands the verdict to the callback at once, with a
 * refusal text only when blocked.
 */
package app.login;

import android.app.Activity;
import android.os.Build;

/**
 * Refuses emulators: the check looks at the build properties that emulator images report.
 */
public class AppAccountManager {
    private static AppAccountManager instance;

    public interface SimulatorCallback {
        void onResult(boolean blocked, String message);
    }

    /**
     * Lazily creates the one shared instance; synchronized so two first callers cannot build two.
     */
    public static synchronized AppAccountManager getInstance() {
        if (instance == null) {
            instance = new AppAccountManager();
        }
        return instance;
    }

    public void checkSimulator(Activity activity, SimulatorCallback callback) {
        boolean emulator = isEmulator();
        callback.onResult(emulator, emulator ? "此应用不支持模拟器设备！" : "");
    }

    public static boolean isEmulator() {
        // String.valueOf turns a null build field into the text "null", so none of the string
        // tests below can throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || "google_sdk".equals(product) || product.startsWith("sdk_gphone") || "sdk".equals(product);
    }
}
