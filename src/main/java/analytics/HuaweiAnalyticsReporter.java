/*
 * Sends user registration, login, VIP and wallet page visits, pay clicks and successful payments
 * to the Huawei HMS analytics SDK. init() must run first to create the shared static
 * analyticsInstance, and every log method returns at once while that field is null or when
 * DeviceUtils.isPureHonor() returns true. Each event puts the user id under "$UserID" in a fresh
 * Bundle; the two success events also add an amount. Exceptions thrown while building or sending
 * an event are caught and dropped, so reporting does not propagate errors to the caller.
 */
package analytics;

import app.util.DeviceUtils;

import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.belnobex.tymy.App;

public class HuaweiAnalyticsReporter {

    /**
     * Stays null if init() returned early or getInstance threw, which turns every log method into
     * a no-op.
     */
    public static HiAnalyticsInstance analyticsInstance;

    public static void init() {
        // Checked before touching the SDK, so on these devices neither SDK logging nor the
        // instance is set up.
        if (DeviceUtils.isPureHonor()) {
            return;
        }

        try {
            // If enableLog or getInstance throws, the catch leaves analyticsInstance null and
            // later events are skipped.
            HiAnalyticsTools.enableLog();
            // 开启华为统计实例
            analyticsInstance = HiAnalytics.getInstance(App.getInstance());
        } catch (Exception e) {
        }
    }

    public static void logRegister(long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        // Guards calls made before init() or after it failed.
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putLong("$UserID", uid);
            // Event and key names go to the SDK exactly as written, including the leading "$" on
            // some and not others, so keep their spelling when editing.
            analyticsInstance.onEvent("$RegisterAccount", bundle2);
        } catch (Exception ignored) {
        }
    }
    public static void logLogin(long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putLong("$UserID", uid);
            analyticsInstance.onEvent("LoginSuc", bundle2);
        } catch (Exception ignored) {
        }
    }
    public static void logEnterVipPage(long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putLong("$UserID", uid);
            analyticsInstance.onEvent("EnterVipPage", bundle2);
        } catch (Exception ignored) {
        }
    }
    public static void logEnterWalletPage(long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putLong("$UserID", uid);
            analyticsInstance.onEvent("EnterWalletPage", bundle2);
        } catch (Exception ignored) {
        }
    }
    public static void logVipClick(long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putLong("$UserID", uid);
            analyticsInstance.onEvent("$VipClick", bundle2);
        } catch (Exception ignored) {
        }
    }
    public static void logVipSuccess(float price,long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            // Debuggable builds replace the real amount, e.g. a price of 30.0 is reported as 0.01;
            // other builds send price unchanged.
            if(App.getInstance().isDebuggable()){
                bundle2.putFloat("$VipMoney", 0.01f);
            }else {
                bundle2.putFloat("$VipMoney", price);
            }

            bundle2.putLong("$UserID", uid);
            analyticsInstance.onEvent("$VipSuc", bundle2);
        } catch (Exception ignored) {
        }
    }
    public static void logWalletPayClick(long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putLong("$UserID", uid);
            analyticsInstance.onEvent("WalletPayClick", bundle2);
        } catch (Exception ignored) {
        }
    }
    public static void logWalletSuccess(float price,long uid){
        if (DeviceUtils.isPureHonor()) {
            return;
        }
        if (analyticsInstance == null) {
            return;
        }
        try {
            Bundle bundle2 = new Bundle();
            // Same debug substitution as logVipSuccess, but the amount key here is "WalletMoney"
            // without the "$" prefix.
            if(App.getInstance().isDebuggable()){
                bundle2.putFloat("WalletMoney", 0.01f);
            }else {
                bundle2.putFloat("WalletMoney", price);
            }

            bundle2.putLong("$UserID", uid);
            analyticsInstance.onEvent("WalletSuc", bundle2);
        } catch (Exception ignored) {
        }
    }
}
