/*
 * Fieldless marker type; instances differ only by their class.
 */
package app.event;

/**
 * 网络设置
 */
public class NetworkSettings {

    public NetworkSettings() {
        // 默认构造
    }
}
