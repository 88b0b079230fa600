/*
 * Callbacks for an upload's start, progress, success result and error message.
 */
package app.util;

/**
 * 功能：上传监听
 */

public interface UploadListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String result);

    void onError(String msg);

}
