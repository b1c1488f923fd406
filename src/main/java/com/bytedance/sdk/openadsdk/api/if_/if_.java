/*
 * Exposes a DownloadController through the Bridge interface. values() snapshots the controller's
 * settings into a ValueSet keyed by integers, and call() routes four integer method codes to
 * setters on the controller. Every getter and setter tolerates a null controller: reads return 0,
 * false or null and writes are dropped, so the wrapper can be built from a nullable argument.
 */
package com.bytedance.sdk.openadsdk.api.if_;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import bridge.ValueSetBuilder;

import org.json.JSONObject;

public class if_ implements Bridge {
    /**
     * May be null. It is set only in the constructor and never reassigned.
     */
    private DownloadController if__3;
    
    public if_(DownloadController controller) {
        if__3 = controller;
    }
    
    public int b() {
        if (if__3 != null) {
            return if__3.getInterceptFlag();
        }
        return 0;
    }
    
    public boolean bw() {
        return if__3 != null && if__3.enableAH();
    }
    
    /**
     * Each known code reads one typed entry from the value set and passes it to a setter. Code
     * 223311 sends key 223320 to if__4 (download mode), 223312 sends 223321 to x(int) (link mode),
     * 223313 sends 223322 to if__5 (compliance dialog), and 223317 sends 223323 to x(boolean) (new
     * activity). A null value set or an unknown code changes nothing, and the method returns null
     * in every case.
     */
    @Override
    public <T> T call(int methodName, ValueSet valueSet, Class<T> typeClass) {
        switch (methodName) {
            case 223311:
                if (valueSet != null) {
                    if__4((Integer) valueSet.objectValue(223320, Integer.class));
                    break;
                }
                break;
            case 223312:
                if (valueSet != null) {
                    // The Integer cast selects x(int) through unboxing, which sets link mode; the
                    // no-argument x() reads download mode instead.
                    x((Integer) valueSet.objectValue(223321, Integer.class));
                    break;
                }
                break;
            case 223313:
                if (valueSet != null) {
                    if__5((Boolean) valueSet.objectValue(223322, Boolean.class));
                    break;
                }
                break;
            case 223317:
                if (valueSet != null) {
                    // The Boolean cast selects the x(boolean) overload, which sets the
                    // new-activity flag.
                    x((Boolean) valueSet.objectValue(223323, Boolean.class));
                    break;
                }
                break;
            default:
                break;
        }
        return null;
    }
    
    public boolean hz() {
        return if__3 != null && if__3.enableShowComplianceDialog();
    }
    
    /**
     * Shares its name with the field but is a method; it returns link mode, or 0 when there is no
     * controller.
     */
    public int if__3() {
        if (if__3 != null) {
            return if__3.getLinkMode();
        }
        return 0;
    }
    
    public boolean j() {
        return if__3 != null && if__3.isAddToDownloadManage();
    }
    
    public boolean k() {
        return if__3 != null && if__3.shouldUseNewWebView();
    }
    
    public boolean la() {
        return if__3 != null && if__3.enableAM();
    }
    
    public int r() {
        if (if__3 != null) {
            return if__3.getDowloadChunkCount();
        }
        return 0;
    }
    
    public Object sl() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.getExtraObject();
        }
        return null;
    }
    
    public boolean tc() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.isEnableMultipleDownload();
        }
        return false;
    }
    
    public boolean un() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.enableNewActivity();
        }
        return false;
    }
    
    @Override
    public ValueSet values() {
        return ValueSetBuilder.obtain()
                .putInt(223300, if__3())
                .putInt(223301, x())
                .putBoolean(223302, z())
                .putBoolean(223303, j())
                .putBoolean(223304, tc())
                .putInt(223305, r())
                .putObject(223306, w())
                .putBoolean(223307, k())
                .putInt(223308, b())
                .putObject(223309, vf())
                .putObject(2233010, sl())
                .putObject(223309, vf())
                .putBoolean(223314, hz())
                .putBoolean(223315, xq())
                .putBoolean(223316, un())
                .putBoolean(223318, bw())
                .putBoolean(223319, la())
                .build();
    }
    
    public JSONObject vf() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.getExtraJson();
        }
        return null;
    }
    
    public Object w() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.getExtraClickOperation();
        }
        return null;
    }
    
    public int x() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.getDownloadMode();
        }
        return 0;
    }
    
    public boolean xq() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.isAutoDownloadOnCardShow();
        }
        return false;
    }
    
    public boolean z() {
        DownloadController controller = if__3;
        if (controller != null) {
            return controller.isEnableBackDialog();
        }
        return false;
    }
    
    /**
     * Writes are silently dropped when there is no controller.
     */
    public void if__4(int downloadMode) {
        DownloadController controller = if__3;
        if (controller != null) {
            controller.setDownloadMode(downloadMode);
        }
    }
    
    public void x(int linkMode) {
        DownloadController controller = if__3;
        if (controller != null) {
            controller.setLinkMode(linkMode);
        }
    }
    
    public void if__5(boolean enable) {
        DownloadController controller = if__3;
        if (controller != null) {
            controller.setEnableShowComplianceDialog(enable);
        }
    }
    
    public void x(boolean enableNewActivity) {
        DownloadController controller = if__3;
        if (controller != null) {
            controller.setEnableNewActivity(enableNewActivity);
        }
    }
}
