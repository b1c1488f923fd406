package app.callback;

import androidx.annotation.Nullable;

import app.callback.PageInfo;
import app.callback.StyleInfo;

/**
 * <p>描述：选择结果回调</p>
 *
 */
public interface SelectCallback {
    /**
     * 选择日期发生改变时触发
     * @param pageInfo PageInfo
     * @param styleInfo StyleInfo
     */
    void onSelect(@Nullable PageInfo pageInfo, @Nullable StyleInfo styleInfo);

}
