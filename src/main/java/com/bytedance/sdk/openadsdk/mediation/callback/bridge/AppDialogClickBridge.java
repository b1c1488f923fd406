/*
 * Adapts a MediationAppDialogClickListener to the Bridge interface: call() turns event code 270025
 * into onButtonClick, ignores every other code, and values() exposes only the empty ValueSet set
 * in the constructor.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationAppDialogClickListener;

import valueset.ValueSetBuilder;

public class AppDialogClickBridge implements Bridge {

    private final MediationAppDialogClickListener listener;
    private ValueSet valueSet;

    public AppDialogClickBridge(MediationAppDialogClickListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (listener == null) {
            return null;
        }
        switch (type) {
            case 270025: {
                // The parameter valueSet, not the field with the same name, is read here; slot 0
                // holds the int passed on as which, and the method returns null whatever
                // returnType asks for.
                int which = valueSet.intValue(0);
                listener.onButtonClick(which);
                break;
            }
            default: {
                break;
            }
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
