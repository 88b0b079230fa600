// Stand-in for JPush's CmdMessage (cn.jpush.android.api), which no registry serves: the result of an
// SDK command for the app's receiver. The stand-in runs no SDK commands, so none is ever delivered.
package cn.jpush.android.api;

public class CmdMessage {
}
