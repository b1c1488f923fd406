/*
 * Implements DownloadStatusController by forwarding each of its two actions as an argument-free
 * call on a Bridge, told apart only by a numeric method code.
 */
package com.bytedance.sdk.openadsdk.filterword;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.DownloadStatusController;

import valueset.ValueSetBuilder;

public class DownloadControllerBridge implements DownloadStatusController {

    private final Bridge bridge;

    public DownloadControllerBridge(Bridge bridge) {
        // A null argument is replaced by ValueSetBuilder.DEFAULT_BRIDGE rather than stored.
        this.bridge = bridge == null ? ValueSetBuilder.DEFAULT_BRIDGE : bridge;
    }

    @Override
    public void cancelDownload() {
        // The empty value set carries no arguments, and the Void result is discarded.
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        bridge.call(222102, builder.build(), Void.class);
    }

    @Override
    public void changeDownloadStatus() {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        bridge.call(222101, builder.build(), Void.class);
    }
}
