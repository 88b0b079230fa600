/*
 * Empties or sizes directory trees recursively with java.io.File, keeping the top folder itself.
 * deleteFile and the two cache clearers all route into deleteContents.
 */
package app.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存工具
 */
public class CacheUtils {

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /** Deletes the file, or what is inside the folder (the folder stays). */
    public static void deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            deleteContents(file);
        } else {
            file.delete();
        }
    }

    public static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles is null for an unreadable path or a non-directory, which ends the walk
        // quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory.
                deleteContents(f);
            }
            f.delete();
        }
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only file lengths are summed; directory entries add nothing of their own.
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
