// Stand-in for JPush's CmdMessage (cn.jpush.android.api), which no registry serves: the result of an
// SDK command (a command number, an error code and a message) for the app's receiver.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
