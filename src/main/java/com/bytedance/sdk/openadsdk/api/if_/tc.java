/*
 * Turns each download status callback into an event code plus an optional ValueSet and passes both
 * to the inherited if__3; onIdle passes only a code, to if__4. DownloadShortInfo arguments are
 * passed into new j wrappers under key 223607, and the percent from active and paused updates goes
 * under 223608. When if__5() is true, null is passed instead, and since the conditional evaluates
 * only one branch, no event or wrapper is built.
 */
package com.bytedance.sdk.openadsdk.api.if_;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import bridge.EventBridgeUtils;
import bridge.ValueSetBuilder;

public class tc extends com.bytedance.sdk.openadsdk.api.x implements DownloadStatusChangeListener {
    public tc(EventListener eventListener) {
        if__3 = eventListener;
    }
    
    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
        // Each method sends its own code: 223600 idle, 223601 start, 223602 active, 223603 paused,
        // 223604 failed, 223605 installed, 223606 finished.
        if__3(223602, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putObject(223607, new j(downloadShortInfo))
                        .putInt(223608, percent)
                        .build()).getValueSet());
    }
    
    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        if__3(223604, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putObject(223607, new j(downloadShortInfo))
                        .build()).getValueSet());
    }
    
    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        if__3(223606, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putObject(223607, new j(downloadShortInfo))
                        .build()).getValueSet());
    }
    
    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
        if__3(223603, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putObject(223607, new j(downloadShortInfo))
                        .putInt(223608, percent)
                        .build()).getValueSet());
    }
    
    /**
     * The controller may be null; if_ then answers with defaults and drops writes. Model and
     * controller use keys 223201 and 223203, the same keys the item-click event uses.
     */
    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController controller) {
        if__3(223601, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putObject(223201, new z(downloadModel))
                        .putObject(223203, new if_(controller))
                        .build()).getValueSet());
    }
    
    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        if__3(223605, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putObject(223607, new j(downloadShortInfo))
                        .build()).getValueSet());
    }
    
    @Override
    public void onIdle() {
        if__4(223600);
    }
}
