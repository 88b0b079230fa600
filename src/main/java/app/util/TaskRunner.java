/*
 * Runs Runnables on the main thread through one Handler bound to the main Looper, which can be
 * used from any thread. Posts are queued in order, and runOnMainThread runs the task synchronously
 * when the caller is already on the main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class TaskRunner {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** Runs at once when already on the main thread. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
