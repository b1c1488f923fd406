package app.callback;

/**
 * <p>描述：SelectListener的抽象基类</p>
 *
 */
public abstract class BaseSelectListener implements SelectListener {
}
