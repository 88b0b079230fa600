package app.core.download;

/**
 * 下载进度回调, called on the main thread
 */
public interface DownloadListener {
    void onStart(long fileLength);

    void onProgress(long completeLength, long fileLength);

    void onFinish();

    void onError(Exception e);
}
