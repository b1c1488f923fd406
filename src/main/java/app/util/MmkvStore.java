/*
 * Wraps the default MMKV instance in typed static getters and setters. Each call fetches the
 * instance again through getKv, so nothing is cached here and MMKV.initialize must already have
 * run. Getters without a default fall back to "" for strings and 0 for ints. getPreference and
 * putPreference pick the typed call from the runtime type of the value, and clearUserSession drops
 * two session keys.
 */
package app.util;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * The app's key-value store, kept in the default MMKV instance. MMKV.initialize must have run
 * (App.onCreate does it first).
 */
public class MmkvStore {

    public static MMKV getKv() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, not null; use getStringOr to tell an absent key
        // from an empty value.
        return getKv().decodeString(key, "");
    }

    public static String getStringOr(String key, String defValue) {
        return getKv().decodeString(key, defValue);
    }

    public static void putString(String key, String value) {
        getKv().encode(key, value);
    }

    public static int getInt(String key) {
        return getKv().decodeInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getKv().decodeInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getKv().encode(key, value);
    }

    public static long getLong(String key, long defValue) {
        return getKv().decodeLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getKv().encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getKv().decodeBool(key, defValue);
    }

    public static boolean getBooleanOrFalse(String key) {
        return getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getKv().encode(key, value);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return getKv().decodeStringSet(key, defValue);
    }

    public static void putStringSet(String key, Set<String> value) {
        getKv().encode(key, value);
    }

    /**
     * The stored value of the default's type (String, Integer, Long or Boolean), else the default.
     */
    public static Object getPreference(Object context, String key, Object defValue) {
        // The order of the checks sets the type: Boolean, Integer, Long, and anything else is read
        // as a string, so a Float default 1.5f is looked up as the string "1.5". The context
        // argument is not used.
        if (defValue instanceof Boolean) return getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Integer) return getInt(key, (Integer) defValue);
        if (defValue instanceof Long) return getLong(key, (Long) defValue);
        return getStringOr(key, defValue == null ? null : defValue.toString());
    }

    public static void putPreference(Object context, String key, Object value) {
        // A null value is written through putString as a null string; a Double 2.0 is stored as
        // the text "2.0" and reads back only through the string path.
        if (value instanceof Boolean) putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) putInt(key, (Integer) value);
        else if (value instanceof Long) putLong(key, (Long) value);
        else putString(key, value == null ? null : value.toString());
    }

    public static void remove(String key) {
        getKv().removeValueForKey(key);
    }

    /**
     * Forgets the signed-in account: its token and uid. Settings such as the agreement consent stay.
     */
    public static void clearUserSession() {
        remove("token");
        remove("uid");
    }
}
