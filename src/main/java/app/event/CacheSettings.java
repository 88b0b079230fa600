/*
 * Marker type with no fields; only its no-argument constructor exists.
 */
package app.event;

/**
 * 缓存设置
 */
public class CacheSettings {

    public CacheSettings() {
        // 默认构造
    }
}
