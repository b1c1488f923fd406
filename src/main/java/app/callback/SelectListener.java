package app.callback;

import androidx.annotation.Nullable;


/**
 * <p>描述：选择日期侦听器</p>
 *
 */
public interface SelectListener {
    /**
     * 选择日期发生改变时触发
     * @param pageInfo PageInfo
     * @param styleInfo StyleInfo
     */
    void onSelect(@Nullable PageInfo pageInfo, @Nullable StyleInfo styleInfo);

}
