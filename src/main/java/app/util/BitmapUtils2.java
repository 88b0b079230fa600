/*
 * Static Bitmap helpers that decode image files at reduced cost, shrink them to fit size limits,
 * center-crop the overflow and write JPEG copies named from CryptoUtil.md5 of the source path,
 * prefixed with Variable.sqhToken. decodeScaled chains the pieces in order. A bounds-only decode
 * picks a target size, and calculateInSampleSize picks a power-of-two sample rate. scaleToFit then
 * runs limitSize, calculateScaleRatio, scaleBitmap and centerCrop. scaleBitmap and centerCrop
 * recycle their input whenever they return a different Bitmap, so callers must keep only the
 * returned reference.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.garmetro.ccbd.common.Variable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类 - 处理只跟Bitmap 有关的操作
 * 1.压缩图片并保存至文件夹，返回文件路径
 * 2.裁剪图片并居中显示剩余部分，保留长边图片，截断短边部分
 * 3.保持图片比例不变，多余部分居中截取
 * 4.缩放本地图片并缓存，缓存目录+加密文件名+拓展名
 * 5.图片按比例缩放
 *
 */
public class BitmapUtils2 {

    /**
     * 验证bitmap在合理范围内
     *
     * @param bitmap
     * @return
     */
    public static boolean isValidBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 压缩图片保存到制定位置
     *
     * @param photoPath
     * @param maxSize
     * @return
     * @throws IOException
     */
    public static String compressAndSave(String photoPath, int maxSize,
                                         boolean deleteOriginFile) throws IOException {
        // The cache name hashes the path with the digit 1 appended by string concatenation, so it
        // differs from the name getCachedJpeg derives from the same path.
        final String fileName = CryptoUtil.md5(photoPath + 1);//加密的名称
        String picPath = Variable.sqhToken + fileName + ".jpg";
        // When the cached JPEG already exists, the path is returned at once, without decoding and
        // without deleting the original even if deleteOriginFile is true.
        if (!FileUtils.exists(picPath, "")) { // 不存在
            Bitmap srcBitmap = BitmapUtils2.decodeFile(photoPath);
            if (srcBitmap == null) {
                throw new IOException("Cannot decode image: " + photoPath);
            }
            BitmapUtils2.compressToFile(srcBitmap, picPath, maxSize);
            if (deleteOriginFile) {
                // 删除原图
                File f = new File(photoPath);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        return picPath;
    }

    /**
     * 压缩图片并保存至文件
     *
     * @param bitmap
     * @param filePath
     * @param maxSize
     * @throws IOException
     */
    public static void compressToFile(Bitmap bitmap, String filePath,
                                      int maxSize) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // maxSize is in kilobytes: the quality-100 JPEG is measured in whole KB by integer
        // division before the comparison.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        int rate = 20;
        // There is one retry only: an encode over the limit is redone once at quality 100 * 20 /
        // 100 = 20, and that result is written whatever its size.
        if (baos.toByteArray().length / 1024 > maxSize) {
            baos.reset();
            options = (int) (options * (rate / 100.00));
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * 图片解码为Bitmap 并优化
     *
     * @param path
     * @return
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // This is a full decode at native resolution in RGB_565, which stores 2 bytes per pixel
        // instead of 4 and drops alpha; it returns null when the file cannot be decoded.
        op.inJustDecodeBounds = false;
        op.inPurgeable = true;
        op.inInputShareable = true;
        op.inSampleSize = 1;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, op);
    }

    /**
     * 裁剪图片 居中显示剩余部分，保留长边图片，截断短边部分
     *
     * @param bitmap 原图
     * @param newW   宽度
     * @param newH   高度
     * @return 裁剪后的图像，not null if succeed, or null if failed
     */
    public static Bitmap centerCrop(Bitmap bitmap, int newW, int newH) {
        if (!isValidBitmap(bitmap)) {
            return null;
        }
        if (!hasPositiveSize(newW, newH)) {
            return null;
        }
        Bitmap newBitmap = null; // 新生成的图片
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int x = 0;
            int y = 0;
            // Each axis is handled separately: a larger source is cropped around its center, while
            // a smaller one keeps its full extent. Example: 800x600 into 400x400 gives x = 200, y
            // = 100 and a 400x400 result; into 1000x400 it gives newW = 800, x = 0, y = 100.
            if (w > newW) {
                x = (w - newW) / 2;
            } else {
                newW = w;
            }
            if (h > newH) {
                y = (h - newH) / 2;
            } else {
                newH = h;
            }
            newBitmap = Bitmap
                    .createBitmap(bitmap, x, y, newW, newH);
            // createBitmap can hand back the source itself when the region covers all of it;
            // finally still runs on this return, but its check leaves that shared instance
            // unrecycled.
            if (newBitmap == bitmap) { // 如果没有进行缩放或者裁剪操作
                return newBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 清除原图
            if (bitmap != null && newBitmap != bitmap) {
                bitmap.recycle();
            }
        }
        return newBitmap;
    }

    /*
     * 缩放和裁剪图片适应指定大小
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int size, int padSize) {
        if (!isValidBitmap(bitmap)) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // size and padSize act as the target width and height; limitSize replaces non-positive
        // values with the source size and caps both at 2048.
        int[] resultSize = limitSize(w, h, size, padSize);
        int newW = resultSize[0];
        int newH = resultSize[1];
        // The larger of the two axis ratios is used so that the scaled image covers the target on
        // both axes; whatever exceeds it is trimmed by centerCrop below.
        float scale = calculateScaleRatio(w, h, newW, newH);

        bitmap = scaleBitmap(bitmap, scale);

        if (bitmap.getWidth() > newW || bitmap.getHeight() > newH) {
            bitmap = centerCrop(bitmap, newW, newH);
        }
        return bitmap;
    }

    /*
     * 根据路径读取文件, 并缩放裁剪成合适大小
     */
    public static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap sampledSrcBitmap = BitmapFactory.decodeFile(path, options);
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        double limitedHeight = 1980, limitedWidth = 960;
        // srcHeight / srcWidth is integer division, so the tall branch needs a height of at least
        // four widths and a width under 640. The height limit is then 1280 * 720 divided by the
        // width, also by integer division, capped at 1980; otherwise both limits are 960.
        if (srcWidth != 0 && srcHeight / srcWidth > 3 && srcWidth < 640) {
            double tmp = (1280 * 720) / srcWidth;
            limitedHeight = ((tmp > 1980) ? 1980 : tmp);
        } else {
            limitedHeight = 960;
        }
        double totalScale = 1.0;
        // Example: a 1000x2000 source exceeds 960, giving heightScale 0.48 and widthScale 0.96.
        // The smaller value, 0.48, wins, so the target is 480x960 and both limits hold.
        if (srcHeight > limitedHeight || srcWidth > limitedWidth) {
            double heightScale = limitedHeight / srcHeight;
            double widthScale = limitedWidth / srcWidth;
            totalScale = (heightScale < widthScale) ? heightScale : widthScale;
        }

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        int toHeight = (int) (srcHeight * totalScale);
        int toWidth = (int) (srcWidth * totalScale);
        // Continuing the example, calculateInSampleSize(1000, 2000, 480, 960) returns 2, so the
        // decoder yields about 500x1000, and scaleToFit then shrinks it by 0.96 to 480x960.
        options.inSampleSize = calculateInSampleSize(srcWidth, srcHeight, toWidth, toHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        sampledSrcBitmap = BitmapFactory.decodeFile(path, options);
        sampledSrcBitmap = scaleToFit(sampledSrcBitmap, toWidth, toHeight);

        return sampledSrcBitmap;
    }

    /**
     * 图片按比例缩放
     *
     * @param bitmap 原图
     * @param ratio  缩放比例 1=原图
     * @return 缩放后的图片if succeed, or null if failed
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        if (!isValidBitmap(bitmap)) {
            return null;
        }
        // A ratio of exactly 1 returns the input itself, unscaled and not recycled.
        if (ratio == 1) {
            return bitmap;
        }

        Bitmap newBM = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Matrix mtx = new Matrix();
            mtx.postScale(ratio, ratio);
            // The last argument, true, turns on filtering, so the image is smoothed while scaling.
            newBM = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
            if (newBM == bitmap) {
                return newBM;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 清除原图
            if (bitmap != null && newBM != bitmap) {
                bitmap.recycle();
            }
        }
        return newBM;
    }

    /**
     * 缩放本地图片并缓存为jpg文件
     *
     * @param url 图片路径.
     * @return 缓存图片路径.
     */
    public static String getCachedJpeg(String url) {
        final String fileName = CryptoUtil.md5(url);//加密的名称
        String picPath = Variable.sqhToken + fileName + ".jpg";
        // A file is produced only once per path. When decodeScaled returns null nothing is
        // written, yet the path is returned either way.
        if (!FileUtils.exists(picPath, "")) { // 不存在
            Bitmap bitmap = decodeScaled(url);
            if (bitmap != null) {
                FileUtils.saveBitmap(picPath, bitmap, true);
                // The isRecycled check keeps an already-recycled Bitmap from being recycled a
                // second time.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return picPath;
    }

    /**
     * 计算按比例缩放的缩放因子
     *
     * @param srcWidth  srcWidth
     * @param srcHeight srcHeight
     * @param dstWidth  dstWidth
     * @param dstHeight dstHeight
     * @return
     */
    public static int calculateInSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        /**
         * 根据参数获取降采样率
         */
        double ratio = Math.min((double) srcWidth / dstWidth, (double) srcHeight / dstHeight);
        // The smaller axis ratio is taken, then n doubles while twice its value still fits under
        // that ratio, giving the largest power of two not above it. Example: 4000x3000 to
        // 1000x1000 gives ratio 3, and n goes 1, 2, returning 2; any ratio below 2 returns 1.
        float n = 1.0f;
        while (n * 2 <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * 验证长宽值 - 避免除以0
     *
     * @param width
     * @param height
     * @return true if positive
     */
    public static boolean hasPositiveSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 根据期望大小计算缩放比例
     *
     * @param importantW 传入值
     * @param importantH 传入值
     * @param expectW    期望值
     * @param expectH    期望值
     * @return
     */
    public static float calculateScaleRatio(int importantW, int importantH, int expectW, int expectH) {
        // Example: 1000x500 into 200x200 gives wScale 0.2 and hScale 0.4; returning 0.4 makes the
        // image 400x200, which covers the target.
        float wScale = expectW * 1.0f / importantW;
        float hScale = expectH * 1.0f / importantH;

        // 选择较大的那个
        return (wScale > hScale) ? wScale : hScale;
    }

    /**
     * 修正期望大小参数< 2048
     *
     * @param srcW srcWidth
     * @param srcH srcHeight
     * @param tarW dstWidth
     * @param tarH dstHeight
     * @return the new size
     */
    public static int[] limitSize(int srcW, int srcH, int tarW, int tarH) {
        int[] res = new int[2];
        tarW = tarW > 0 ? tarW : srcW;
        tarH = tarH > 0 ? tarH : srcH;

        // The compound assignment multiplies the int by a float factor taken from the source width
        // and truncates the result. Example: source 4000x3000 with target 3000x1500 gives tarH =
        // (int)(1500 * 0.512) = 768 and tarW = 2048.
        if (tarW > 2048) {
            tarH *= 2048.0f / srcW;
            tarW = 2048;
        }

        // This check runs after the width cap, so a height still above 2048 shrinks the width by
        // 2048 / srcH in the same way.
        if (tarH > 2048) {
            tarW *= 2048.0f / srcH;
            tarH = 2048;
        }

        res[0] = tarW;
        res[1] = tarH;

        return res;
    }
}
