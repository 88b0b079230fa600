// Stand-in for JPush's NotificationMessage (cn.jpush.android.api), which no registry serves: a
// notification's title, content and extras (JSON text) as handed to the app's receiver.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}
