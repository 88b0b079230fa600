package app.core.download;

/**
 * Progress of an ApkDownloader run; every call arrives on the main thread.
 */
public interface DownloadListener {
    void onProgress(long completeLength, long fileLength);

    void onStart(long fileLength);

    void onFinish();

    void onError(Exception e);
}
