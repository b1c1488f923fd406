/*
 * Decides channel-dependent behaviour from the install channel string that ChannelUtil returns,
 * and opens an app-store page. Several checks memoize their answer in public static int fields. In
 * those fields -1 means not yet computed, and 1 or 0 mean true or false, so each channel test runs
 * once per process unless a caller resets the field. isSpecialBrandDevice delegates to
 * isSpecialBrand, while isWxSwitchOn recomputes on every call.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belnobex.tymy.App;

import app.channel.ChannelUtil;

import java.util.List;

public class BrandUtil {
    /**
     * Overwritten on every isWxSwitchOn call, where 0 means the switch is on, so it holds the last
     * computed state rather than a cache.
     */
    public static int wxSwitchState = 0;
    // 以下缓存值为 -1 表示尚未计算
    public static int cachedSpecialBrand = -1;
    public static int cachedHuawei = -1;
    public static int cachedNullBrand = -1;
    public static int msgBlurState = -1;


    /**
     * Edits the caller's list in place and returns that same list, and null passes through as
     * null. Only a channel exactly equal to "jyxiaomi" matches, so a channel such as "xiaomi"
     * keeps the word.
     */
    public static List<String> filterBlockedWords(List<String> blockedWords) {
        if (blockedWords == null) {
            return null;
        }

        final String channel = ChannelUtil.getChannel(App.getInstance());
        if ("jyxiaomi".equals(channel)) {
            // 小米渠道不屏蔽这个词
            blockedWords.remove("童颜巨乳");
        }

        return blockedWords;
    }

    public static boolean isSpecialBrandDevice() {
        return isSpecialBrand(null);
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isMsgBlurEnabled() {
        // The value is read from MmkvStore under "msgSwitchBlur" only on the first call. Later
        // changes to the stored value are not seen until msgBlurState is set back to -1. Only a
        // stored 1 enables blur.
        if (msgBlurState == -1) {
            msgBlurState = 0;
            msgBlurState = MmkvStore.getInt("msgSwitchBlur", 0);
        }
        return msgBlurState == 1;
    }

    /**
     * An empty channel leaves the state at 0 and returns true. A channel containing "oppo" sets 1
     * and returns false. Every other channel returns true only when the stored "wxSwitchOppo"
     * value is 0.
     */
    public static boolean isWxSwitchOn() {
        wxSwitchState = 0;
        String channel = ChannelUtil.getChannel(App.getInstance());
        if (!TextUtils.isEmpty(channel)) {
            if (channel.contains("oppo")) {
                wxSwitchState = 1;
            } else if (channel.contains("vivo")) {
                wxSwitchState = MmkvStore.getInt("wxSwitchOppo", 0);
            } else if (channel.contains("xiaomi")) {
                wxSwitchState = MmkvStore.getInt("wxSwitchOppo", 0);
            } else if (channel.contains("yingyongbao")) {
                wxSwitchState = MmkvStore.getInt("wxSwitchOppo", 0);
            } else if (channel.contains("sanxing")) {
                wxSwitchState = MmkvStore.getInt("wxSwitchOppo", 0);
            } else if (channel.contains("huawei")) {
                wxSwitchState = MmkvStore.getInt("wxSwitchOppo", 0);
            } else {
                wxSwitchState = MmkvStore.getInt("wxSwitchOppo", 0);

            }
        }
        return wxSwitchState == 0;
    }

    public static boolean isSpecialBrand(String channel) {
        // The first call fixes the result: once the cache holds 0 or 1, any channel argument
        // passed later is ignored. A null argument falls back to the app's own channel, and
        // matching is by substring, so "jyvivo" counts.
        if (cachedSpecialBrand == -1) {
            if (channel == null) {
                channel = ChannelUtil.getChannel(App.getInstance());
            }
            if (!TextUtils.isEmpty(channel) && (channel.contains("oppo") || channel.contains("vivo") || channel.contains("huawei"))) {
                cachedSpecialBrand = 1;
            } else {
                cachedSpecialBrand = 0;
            }
        }
        return cachedSpecialBrand == 1;
    }

    public static boolean isHuawei() {
        if (cachedHuawei == -1) {
            final String channel = ChannelUtil.getChannel(App.getInstance());
            if (!TextUtils.isEmpty(channel) && channel.contains("huawei")) {
                cachedHuawei = 1;
            } else {
                cachedHuawei = 0;
            }
        }
        return cachedHuawei == 1;
    }

    public static boolean isNullBrand() {
        if (cachedNullBrand == -1) {
            final String channel = ChannelUtil.getChannel(App.getInstance());
            // Matches the literal text "null" inside the channel, not a missing channel, and an
            // empty channel gives false.
            if (!TextUtils.isEmpty(channel) && channel.contains("null")) {
                cachedNullBrand = 1;
            } else {
                cachedNullBrand = 0;
            }
        }
        return cachedNullBrand == 1;
    }

    public static void openMarket(Context context, String packageName, String market) {
        Uri uri = null;
        if ("com.sec.android.app.samsungapps".equals(market)) {
            uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
        } else {
            uri = Uri.parse("market://details?id=" + packageName);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (market != null) {
            intent.setPackage(market);
        }
        context.startActivity(intent);
    }

}
