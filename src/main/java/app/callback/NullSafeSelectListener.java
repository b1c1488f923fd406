/*
 * Adapts SelectListener so that subclasses get a non-null PageInfo through handleSelection; the
 * StyleInfo argument is not passed on.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * <p>描述：SelectListener-(处理onSelect方法参数可能为null的情况)</p>
 *
 */
public abstract class NullSafeSelectListener implements SelectListener {

    @Override
    public void onSelect(@Nullable PageInfo page, @Nullable StyleInfo style) {
        // A null page is replaced by an empty PageInfo to meet handleSelection's @NonNull
        // contract.
        if (page == null) {
            page = new PageInfo();
        }
        handleSelection(page);
    }

    /**
     * 选择内容更改
     * @param pageInfo
     */
    public abstract void handleSelection(@NonNull PageInfo pageInfo);
}
