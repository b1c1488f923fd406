/*
 * Packs a MediationConfigUserInfoForSegment into a ValueSet under codes 265001 to 265007, reading
 * every field once at build time rather than through getters; a null info returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.init.bridge.wrapper.config;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

import valueset.ValueSetBuilder;

/**
 * 包装用户细分信息的
 */
public class SegmentConfigValues {

    /**
     * @param info MediationConfigUserInfoForSegment
     * @return ValueSet
     */
    public static final ValueSet buildSegmentValues(MediationConfigUserInfoForSegment info) {
        ValueSetBuilder builder = ValueSetBuilder.create();

        if (info == null) {
            return null;
        }

        builder.put(265007, info.getCustomInfos());
        builder.put(265001, info.getUserId());
        builder.put(265002, info.getChannel());
        builder.put(265003, info.getSubChannel());
        // Age alone goes through putInt, while the other fields are stored with put.
        builder.putInt(265004, info.getAge());
        builder.put(265005, info.getGender());
        builder.put(265006, info.getUserValueGroup());

        return builder.build();
    }

}
