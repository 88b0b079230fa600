package app.event;

/**
 * 应用事件信息
 */
public class AppEvent {

    /**
     * Has no fields, so instances of this class differ only by their type.
     */
    public AppEvent() {
        // 构造函数
    }
}
