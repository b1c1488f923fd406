package com.bytedance.sdk.openadsdk.filterword;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

import valueset.ValueSetBuilder;

/**
 * Adapts between FilterWord and Bridge in both directions. Built around a FilterWord, it answers
 * call() codes 241101–241108. Built around a Bridge, each FilterWord method sends the matching
 * code, so both sides must keep the same numbers.
 */
public final class FilterWordBridge implements Bridge, FilterWord {
    private final Bridge bridge;
    private FilterWord filterWord;

    /**
     * Constructor - Initialize with FilterWord implementation
     * @param filterWord FilterWord implementation
     */
    public FilterWordBridge(FilterWord filterWord) {
        this.filterWord = filterWord;
        this.bridge = ValueSetBuilder.DEFAULT_BRIDGE;
    }

    /**
     * Constructor - Initialize with Bridge
     * @param bridge Bridge object
     */
    public FilterWordBridge(Bridge bridge) {
        // A null bridge falls back to the default so the forwarding methods never dereference
        // null. This side has no FilterWord, so its own call() always returns null.
        if (bridge == null) {
            bridge = ValueSetBuilder.DEFAULT_BRIDGE;
        }
        this.bridge = bridge;
    }

    /**
     * Add option
     * @param option Filter word option
     */
    @Override
    public void addOption(FilterWord option) {
        final ValueSetBuilder b = ValueSetBuilder.obtain(1);
        // The option is wrapped so the receiving side can reach it through call().
        b.putBridge(0, new FilterWordBridge(option));
        bridge.call(241101, b.build(), Void.class);
    }

    /**
     * Call method implementation, dispatched to the wrapped FilterWord
     * @param method Method index
     * @param data Data values
     * @param returnType Return type
     * @return Execution result
     */
    @Override
    public <T> T call(int method, ValueSet data, Class<T> returnType) {
        // Only a wrapped FilterWord can answer; without one, every code yields null.
        FilterWord filterWord = this.filterWord;
        if (filterWord == null) {
            return null;
        }
        switch (method) {
            case 241101:
                // Slot 0 carries the option's Bridge, as addOption puts it, and wrapping it turns
                // it back into a FilterWord.
                this.filterWord.addOption(new FilterWordBridge(data.objectValue(0, Bridge.class)));
                break;
            case 241102:
                boolean isSelected = data.booleanValue(0);
                this.filterWord.setIsSelected(isSelected);
                break;
            case 241103:
                return (T) filterWord.getId();//T is String
            case 241104:
                return (T) filterWord.getName();//T is String
            case 241105:
                return (T) Boolean.class.cast(filterWord.getIsSelected());//T is Boolean
            case 241106:
                return (T) Boolean.class.cast(filterWord.hasSecondOptions());//T is Boolean
            case 241107:
                return (T) Boolean.class.cast(filterWord.isValid());//T is Boolean
            case 241108:
                return (T) toBridges(filterWord.getOptions());//T is List<Bridge>
        }

        // Setter codes and unknown codes both return null.
        return null;
    }

    /**
     * Get ID
     * @return ID
     */
    @Override
    public String getId() {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        return (String) bridge.call(241103, builder.build(), String.class);
    }

    /**
     * Get selection status
     * @return Whether selected
     */
    @Override
    public boolean getIsSelected() {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        // Unboxing requires the peer to answer with a non-null Boolean.
        return (boolean) (Boolean) bridge.call(241105, builder.build(), boolean.class);
    }

    /**
     * Get name
     * @return Name
     */
    @Override
    public String getName() {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        return (String) bridge.call(241104, builder.build(), String.class);
    }

    /**
     * Get options list
     * @return FilterWord list
     */
    @Override
    public List<FilterWord> getOptions() {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        List<Bridge> options = (List<Bridge>) bridge.call(241108, builder.build(), List.class);
        // A null reply is treated as no options, giving an empty list rather than null.
        if (options == null) {
            options = new ArrayList<Bridge>(0);
        }

        final List<FilterWord> result = new ArrayList<>();
        for (Bridge op: options) {
            FilterWord option = new FilterWordBridge(op);
            result.add(option);
        }
        return result;
    }

    /**
     * Check if has second-level options
     * @return Whether has second-level options
     */
    @Override
    public boolean hasSecondOptions() {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        return (boolean) (Boolean) bridge.call(241106, builder.build(), boolean.class);
    }

    /**
     * Check if FilterWord is valid
     * @return Whether valid
     */
    @Override
    public boolean isValid() {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(0);
        return (boolean) (Boolean) bridge.call(241107, builder.build(), boolean.class);
    }

    /**
     * Set selection status
     * @param isSelected Whether selected
     */
    @Override
    public void setIsSelected(boolean isSelected) {
        final ValueSetBuilder builder = ValueSetBuilder.obtain(1);
        builder.putBoolean(0, isSelected);
        bridge.call(241102, builder.build(), Void.class);
    }

    /**
     * Get ValueSet
     * @return Current ValueSetBuilder.EMPTY
     */
    @Override
    public ValueSet values() {
        return ValueSetBuilder.EMPTY;
    }

    private static List<Bridge> toBridges(List<FilterWord> options) {
        if (options == null) {
            return null;
        }
        final List<Bridge> result = new ArrayList<>(options.size());
        for (FilterWord op : options) {
            result.add(new FilterWordBridge(op));
        }
        return result;
    }

}
