/*
 * File, stream and bitmap helpers built on java.io, with storage rooted at getStoragePath and many
 * methods kept as thin aliases. Writers call createFile first so parent folders exist, and both
 * copy helpers close the input and output streams. Read helpers return null on IO errors, while
 * copyStreamToFile, saveResponseBody and writeBitmap pass IOException to the caller.
 * getPathFromIntent resolves a picked image to a file path, copying the content into the cache
 * when no path is known.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Called after each written chunk with the bytes written so far and the total reported by the
     * response body.
     */
    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    // 目录

    /** The app's storage directory: external files, else internal files. */
    public static String getStoragePath(Context context) {
        // The external files dir is null when shared storage is unavailable, so internal files are
        // used instead. mkdirs makes sure the folder exists before its path is returned.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getStorageDir(Context context) {
        return getStoragePath(context);
    }

    public static String getShareDir(Context context) {
        return getStoragePath(context);
    }

    public static String getExternalDir(Context context) {
        return getStoragePath(context);
    }

    public static String getAppDirPath(Context context) {
        return getStoragePath(context);
    }

    public static String getCacheDirPath(Context context) {
        return getStoragePath(context);
    }

    public static String getImageDir(Context context) {
        File dir = new File(getStoragePath(context), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // 文件

    public static boolean exists(String path, String name) {
        if (path == null) {
            return false;
        }
        // A null or empty name checks the path itself.
        return (name == null || name.length() == 0 ? new File(path) : new File(path, name)).exists();
    }

    /** The file and its parent directories are created when missing. */
    public static boolean createFile(File file) {
        try {
            // An existing file counts as success and is left untouched.
            if (file.exists()) {
                return true;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only text after the last dot of the file name counts, so "a.b/c" gives "" and "x.tar.gz"
        // gives "gz".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** unit 1 B, 2 KB, 3 MB, 4 GB */
    public static double getFileSize(String path, int unit) {
        long size = path == null ? 0 : new File(path).length();
        double value = size;
        // Divides by 1024 once for each step above 1, so 2097152 bytes with unit 3 gives 2.0; a
        // missing file has length 0.
        for (int i = 1; i < unit; i++) {
            value /= 1024d;
        }
        return value;
    }

    public static String formatFileSize(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        // Stops at GB; for example, 1536 with scale 1 gives "1.5KB".
        while (value >= 1024d && i < units.length - 1) {
            value /= 1024d;
            i++;
        }
        // HALF_UP rounding is applied to the exact double value.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    /** Deletes what is inside the folder named under the storage directory. */
    public static void clearFolder(Context context, String name) {
        File dir = new File(getStoragePath(context), name);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // deleteFile keeps folders, so subfolders are emptied but stay in place.
                CacheUtils.deleteFile(f.getAbsolutePath());
            }
        }
    }

    public static String readStream(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole content is decoded at once, so a multi-byte character split across buffers
            // still decodes correctly.
            return new String(out.toByteArray(), Charset.forName(charset));
        } finally {
            // Closes the caller's stream, even on failure.
            in.close();
        }
    }

    public static String readFile(File file) {
        try {
            return readStream(new FileInputStream(file), "utf-8");
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, an IOException, so it also returns
            // null.
            return null;
        }
    }

    public static void writeFile(String content, File file) {
        createFile(file);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Overwrites the whole file; null content leaves it empty.
                out.write(content == null ? new byte[0] : content.getBytes("utf-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyStreamToFile(InputStream in, File file) throws IOException {
        createFile(file);
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // The input is closed before rethrowing, so the stream the caller handed over is not
            // left open.
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /** Writes the body to dir/name (name may hold sub folders). */
    public static void saveResponseBody(ResponseBody body, String dir, String name, ProgressListener listener) throws IOException {
        File file = new File(dir, name);
        createFile(file);
        InputStream in = body.byteStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        // contentLength is -1 when the length is unknown, and listeners then receive -1 as total.
        long total = body.contentLength();
        long current = 0;
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (listener != null) {
                    // Reported after each chunk, for example 8192, then 16384, and so on up to the
                    // body's size.
                    listener.onProgress(current, total);
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    // 资源

    public static String readRaw(Context context, int rawId, String charset) {
        try {
            return readStream(context.getResources().openRawResource(rawId), charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readRawText(Context context, int rawId, String charset) {
        return readRaw(context, rawId, charset);
    }

    public static String readRawResource(Context context, int rawId, String charset) {
        return readRaw(context, rawId, charset);
    }

    public static String readAssetText(Context context, String path) {
        try {
            return readStream(context.getAssets().open(path), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFileContent(Context context, String assetName) {
        return readAssetText(context, assetName);
    }

    public static boolean assetExists(Context context, String path) {
        try {
            // Opening and closing at once tests for the asset without reading it.
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // 图片

    public static void writeBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        createFile(file);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The .png suffix is matched case-insensitively; any other extension is written as
            // JPEG.
            bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /** Returns whether the bitmap was written; recycle frees it afterwards. */
    public static boolean saveBitmap(String path, Bitmap bitmap, boolean recycle) {
        try {
            writeBitmap(bitmap, path);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycling happens in finally, so the bitmap is freed whether or not the write
            // worked.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /** The bitmap as PNG bytes, as WeChat takes a thumbnail. */
    public static byte[] toThumbData(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The bitmap is recycled only after compress has written the bytes.
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** The file path of a picked image. */
    public static String getPathFromIntent(Intent intent, Context context) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return null;
        }
        // A file uri already carries its path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Content uris are asked for the media DATA column; a null or missing value falls
            // through to the copy below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A content uri without a file: copied to the cache.
        try {
            // The copy is always named .jpg with a time stamp, whatever type was picked.
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            copyStreamToFile(context.getContentResolver().openInputStream(uri), file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
