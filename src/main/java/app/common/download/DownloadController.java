package app.common.download;

/**
 * Owner of a download shown by DownloadNotification; told when the user taps the notification.
 */
public interface DownloadController {
    void onNotificationClick();
}
