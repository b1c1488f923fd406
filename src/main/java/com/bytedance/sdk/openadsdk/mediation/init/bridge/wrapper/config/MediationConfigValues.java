/*
 * Converts an IMediationConfig into a ValueSet keyed by int codes 264101 to 264111 for passing
 * across the bridge. Most entries are ValueGetter objects that call the matching config method
 * inside get(). Those values are therefore read from config when a getter runs, not when
 * buildConfigValues runs. The segment entry is the exception: it is converted at once through
 * SegmentConfigValues. A null config yields null rather than an empty set.
 */
package com.bytedance.sdk.openadsdk.mediation.init.bridge.wrapper.config;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

import java.util.Map;

import valueset.ValueSetBuilder;

import org.json.JSONObject;

/**
 * 将 IMediationConfig 转换为 ValueSet
 */
public class MediationConfigValues {

    /**
     * 构建ValueSet
     *
     * @param config MediationConfig
     * @return valueSet
     */
    public static final ValueSet buildConfigValues(final IMediationConfig config) {
        ValueSetBuilder builder = ValueSetBuilder.create();

        if (config == null) {
            return null;
        }

        // config must be final because each anonymous ValueGetter captures it, so the built
        // ValueSet holds getters that refer back to this same config object.
        builder.put(264101, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return config.getPublisherDid();
            }
        });

        builder.put(264102, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isOpenAdnTest();
            }
        });

        // Unlike the other entries, this value is built now. getMediationConfigUserInfoForSegment
        // is called up to twice, and a null result stores null under 264103 instead of an empty
        // ValueSet.
        builder.put(264103, config.getMediationConfigUserInfoForSegment() != null ? SegmentConfigValues.buildSegmentValues(config.getMediationConfigUserInfoForSegment()) : null);

        builder.put(264104, new ValueSet.ValueGetter<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                return config.getLocalExtra();
            }
        });

        builder.put(264105, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.getHttps();
            }
        });

        builder.put(264106, new ValueSet.ValueGetter<JSONObject>() {
            @Override
            public JSONObject get() {
                return config.getCustomLocalConfig();
            }
        });

        builder.put(264107, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return config.getOpensdkVer();
            }
        });

        builder.put(264108, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isWxInstalled();
            }
        });

        builder.put(264109, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isSupportH265();
            }
        });

        builder.put(264110, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isSupportSplashZoomout();
            }
        });

        builder.put(264111, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return config.wxAppId();
            }
        });

        return builder.build();
    }

}
