/*
 * Wraps a DownloadShortInfo as a Bridge so its fields can cross as a ValueSet. Each getter falls
 * back to a default when the wrapped info is null: -1 for id, current bytes, total bytes and
 * status, 0 for fail status, an empty string for file name and false for the Wi-Fi flag.
 */
package com.bytedance.sdk.openadsdk.api.if_;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;

import bridge.ValueSetBuilder;

public class j implements Bridge {
    private DownloadShortInfo if__3;
    
    public j(DownloadShortInfo short_info) {
        if__3 = short_info;
    }
    
    /**
     * Code 223700 compares the value under key 223709 with this wrapper through equals and returns
     * that Boolean. Code 223701 leaves the switch and returns hashCode boxed as an Integer. Any
     * other code returns null.
     */
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        switch (i) {
            default:
                return null;
            case 223700:
                return (T) Boolean.valueOf(
                        equals(valueSet.objectValue(223709, Object.class)));
            case 223701:
                break;
        }
        return (T) Integer.valueOf(hashCode());
    }
    
    /**
     * Delegates to the wrapped info's equals with the argument unchanged, and returns false when
     * there is no info.
     */
    @Override
    public boolean equals(Object obj) {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.equals(obj);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.hashCode();
        }
        return 0;
    }
    
    public long if__3() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.id;
        }
        return -1;
    }
    
    public long j() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.currentBytes;
        }
        return -1;
    }
    
    public int r() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.failStatus;
        }
        return 0;
    }
    
    public String tc() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.fileName;
        }
        return "";
    }
    
    @Override
    public ValueSet values() {
        return ValueSetBuilder.obtain()
                .putLong(223702, if__3())
                .putInt(223703, x())
                .putLong(223704, z())
                .putLong(223705, j())
                .putString(223706, tc())
                .putInt(223707, r())
                .putBoolean(223708, w())
                .build();
    }
    
    public boolean w() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.onlyWifi;
        }
        return false;
    }
    
    public int x() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.status;
        }
        return -1;
    }
    
    public long z() {
        DownloadShortInfo info = if__3;
        if (info != null) {
            return info.totalBytes;
        }
        return -1;
    }
}
