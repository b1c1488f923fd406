package app.player.ui;

/**
 * 可见性接口
 */
public interface Visibility {
    /**
     * 检查是否处于可显示状态
     *
     * @return true=可显示；false=不可显示
     */
    boolean isShowing();

    /**
     * 隐藏元素
     */
    void hide();

    /**
     * 显示元素
     */
    void show();
}
