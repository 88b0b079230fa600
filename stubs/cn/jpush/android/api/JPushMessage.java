// Stand-in for JPush's JPushMessage (cn.jpush.android.api), which no registry serves: the result of
// a tag operation as the JPushInterface stand-in reports it to the app's receiver.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final Set<String> tags;
    private final String checkTag;
    private final boolean tagCheckStateResult;

    public JPushMessage(int sequence, int errorCode, Set<String> tags, String checkTag, boolean tagCheckStateResult) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.tags = tags;
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", tags=" + tags
                + ", checkTag=" + checkTag + ", tagCheckStateResult=" + tagCheckStateResult + "}";
    }
}
