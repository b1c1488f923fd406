package com.bytedance.sdk.openadsdk.api.if_;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

import bridge.EventBridgeUtils;
import bridge.ValueSetBuilder;

public class r extends com.bytedance.sdk.openadsdk.api.x implements IDownloadButtonClickListener {
    public r(EventListener eventListener) {
        if__3 = eventListener;
    }
    
    @Override
    public void handleComplianceDialog(boolean installWay) {
        if__3(223100, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putBoolean(223101, installWay)
                        .build()).getValueSet());
    }
    
    @Override
    public void handleMarketFailedComplianceDialog() {
        if__4(223110);
    }
}
