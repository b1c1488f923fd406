package app.listener;

/**
 * @Desc: 事件监听器
 */
public interface EventListener2 {

    /**
     * Takes no arguments, so implementations must get any state they need elsewhere.
     */
    void onEvent();

}
