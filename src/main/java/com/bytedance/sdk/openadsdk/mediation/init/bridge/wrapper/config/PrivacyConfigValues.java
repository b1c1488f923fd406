/*
 * Converts an IMediationPrivacyConfig into a ValueSet under codes 262114 to 262118, covering
 * custom app and IMEI lists and three boolean privacy switches. Every entry is a ValueGetter that
 * calls privacyConfig when get() runs, so each read reflects what privacyConfig returns at that
 * moment. A null privacyConfig returns null, not an empty ValueSet.
 */
package com.bytedance.sdk.openadsdk.mediation.init.bridge.wrapper.config;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.List;

import valueset.ValueSetBuilder;

/**
 * 将 IMediationPrivacyConfig 转换为 ValueSet
 */
public class PrivacyConfigValues {

    /**
     * 构建ValueSet
     *
     * @param privacyConfig IMediationPrivacyConfig
     * @return ValueSet
     */
    public static final ValueSet buildPrivacyValues(final IMediationPrivacyConfig privacyConfig) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (privacyConfig == null) {
            return null;
        }

        // The lists are passed on as privacyConfig returns them; this method neither copies them
        // nor checks them for null.
        builder.put(262114, new ValueSet.ValueGetter<List<String>>() {
            @Override
            public List<String> get() {
                return privacyConfig.getCustomAppList();
            }
        });

        builder.put(262115, new ValueSet.ValueGetter<List<String>>() {
            @Override
            public List<String> get() {
                return privacyConfig.getCustomDevImeis();
            }
        });

        builder.put(262116, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return privacyConfig.isCanUseOaid();
            }
        });

        builder.put(262117, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return privacyConfig.isLimitPersonalAds();
            }
        });

        builder.put(262118, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return privacyConfig.isProgrammaticRecommend();
            }
        });

        return builder.build();
    }

}
