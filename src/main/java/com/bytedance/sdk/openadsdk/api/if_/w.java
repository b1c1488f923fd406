/*
 * Forwards an item click to the inherited if__3 with code 223200 and a ValueSet holding the model,
 * event config and controller, passed into new z, x and if_ objects under keys 223201 to 223203.
 * When if__5() is true, null is sent and none of these objects are created.
 */
package com.bytedance.sdk.openadsdk.api.if_;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import bridge.EventBridgeUtils;
import bridge.ValueSetBuilder;

public class w extends com.bytedance.sdk.openadsdk.api.x implements OnItemClickListener {
    public w(EventListener eventListener) {
        if__3 = eventListener;
    }
    
    @Override
    public void onItemClick(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller) {
        if__3(223200, if__5() ? null :
                EventBridgeUtils.getInstance().createEvent(ValueSetBuilder.obtain()
                        .putObject(223201, new z(downloadModel))
                        .putObject(223202, new x(eventConfig))
                        .putObject(223203, new if_(controller))
                        .build()).getValueSet());
    }
}
