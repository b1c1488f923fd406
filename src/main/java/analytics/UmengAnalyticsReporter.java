/*
 * Builds event records for the app's own event log via ApiService.sendEventLog and forwards a few
 * events to the Umeng MobclickAgent SDK. The report helpers all funnel into reportEvent, which
 * merges common fields (device id, uid, VIP flag, internal flag, coordinates) with the caller's
 * extras in a key-sorted TreeMap. The static fields cache user data across calls: userInternal and
 * vipFlag are loaded from UserManager on the first call that finds a user, and cachedUid from
 * MmkvStore once a non-zero value is stored.
 */
package analytics;

import app.user.UserManager;

import app.api2.ApiService;
import app.util.DeviceUtils;
import app.util.MmkvStore;

import android.content.Context;

import com.belnobex.tymy.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UmengAnalyticsReporter {
    public static int vipFlag = 0;
    /**
     * -1 means unresolved; once reportEvent sets it to 0 or 1 it does not reread UserManager, so
     * both flags keep their values until these fields are reset.
     */
    public static int userInternal = -1;
    /**
     * 0 means not cached, so reportEvent retries MmkvStore on each call until a non-zero uid is
     * stored.
     */
    public static long cachedUid = 0L;

    public static void onLogin(long uid) {
        // Keys are ordered by String comparison, so the event map iterates alphabetically.
        TreeMap<String, Object> map1 = new TreeMap((Comparator<String>) String::compareTo);
        map1.put("uid", uid);
        map1.put("channel", ApiService.channel);
        reportEvent("渠道登录", 11001, map1);
        // Also binds the uid to the Umeng profile; onLogout signs it off.
        MobclickAgent.onProfileSignIn(String.valueOf(uid));
    }

    public static void reportWithEntrance(String name, int code, int entrance, long buid) {
        TreeMap<String, Object> map = new TreeMap((Comparator<String>) String::compareTo);
        map.put("entrance", entrance);
        map.put("buid", buid);
        reportEvent(name, code, map);
    }

    public static void reportWithExtras(String name, int code, int entrance, long buid,
                                        TreeMap<String, Object> map) {
        TreeMap<String, Object> map1 = new TreeMap<>((Comparator<String>) String::compareTo);
        map1.put("entrance", entrance);
        map1.put("buid", buid);
        // Extras are applied last, so they replace entrance or buid if they reuse those keys.
        map1.putAll(map);
        reportEvent(name, code, map1);
    }

    public static void reportEvent(String name, int code, TreeMap<String, Object> extra) {
        TreeMap<String, Object> map = new TreeMap((Comparator<String>) String::compareTo);
        map.put("uuid", DeviceUtils.getDeviceId());
        // While no user is available both flags keep their defaults and "internal" is left out of
        // this event.
        if (userInternal == -1) {
            UserInfo user = UserManager.getInstance().getUserInfo();
            if (user != null) {
                vipFlag = user.getIsVip();
                // Internal or robot accounts count as internal, e.g. internal 0 with isRobot 1
                // gives userInternal 1.
                if (user.getInternal() == 1 || user.getIsRobot() == 1) {
                    userInternal = 1;
                } else {
                    userInternal = 0;
                }
            }

        }
        if (userInternal != -1) {
            map.put("internal", userInternal);
        }

        // uid缓存
        if (cachedUid == 0L) {
            cachedUid = MmkvStore.getLong("uid", 0L);
        }
        map.put("type_name", name);
        map.put("uid", cachedUid);
        map.put("is_vip", vipFlag);
        map.put("type_code", code);
        map.put("longitude", ApiService.longitude);
        map.put("latitude", ApiService.latitude);
        // Merged last, so any extra key such as uid or type_name overrides the common value set
        // above.
        map.putAll(extra);
        ApiService.getInstance().sendEventLog(map);
    }

    public static void reportSimple(String name, int code) {
        // Sends entrance and buid as 0.
        reportWithEntrance(name, code, 0, 0L);
    }

    public static void reportWithType(String name, int code, int entrance) {
        reportWithEntrance(name, code, entrance, 0L);
    }

    public static void onLoginType(Context context, String type) {
        HashMap<String, Object> map = new HashMap();
        map.put("type", type);
        MobclickAgent.onEventObject(context, "login_type", map);
    }

    public static void onEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    public static void onLogout() {
        MobclickAgent.onProfileSignOff();
    }
}
