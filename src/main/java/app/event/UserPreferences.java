/*
 * Fieldless type, created only through its no-argument constructor.
 */
package app.event;

/**
 * 用户偏好设置
 */
public class UserPreferences {

    public UserPreferences() {
        // 默认构造
    }
}
