// Stand-in for JPush's CustomMessage (cn.jpush.android.api), which no registry serves: a
// pass-through message (title, message, content type, extras as JSON text) for the app's receiver.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title=" + title + ", message=" + message + ", contentType=" + contentType
                + ", extra=" + extra + "}";
    }
}
