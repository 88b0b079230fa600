/*
 * Stateless event that ConfigLoader posts when userLogoff matches the current user.
 */
package app.event;

/**
 * 主题设置
 */
public class ThemeSettings {

    public ThemeSettings() {
        // 默认构造
    }
}
