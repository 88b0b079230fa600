/*
 * Marker type without fields, built through a no-argument constructor.
 */
package app.event;

/**
 * 下载设置
 */
public class DownloadSettings {

    public DownloadSettings() {
        // 默认构造
    }
}
