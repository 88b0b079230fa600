package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.garmetro.ccbd.common.Variable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import app.observer.ObserverAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 统一 ImageLoader 管理类
 */

public class ImageLoader {

    /**
     * 根据传入的路径解析成bitmap
     *
     * @param path
     * @return
     */
    public static Bitmap decodeLocal(String path) {
        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(path)) {
            try {
                // A null or empty path returns null, and BitmapFactory also returns null for a
                // file it cannot decode.
                bitmap = BitmapFactory.decodeFile(path);
            } catch (OutOfMemoryError e) {
                // 内存不足，采样率隔两个取样
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // On OutOfMemoryError the decode is retried once with inSampleSize 2, which halves
                // each side and quarters the pixel count; a second OOM is not caught.
                opts.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(path, opts);
            }
        }
        return bitmap;
    }

    /**
     * 读取asset文件夹下文件
     *
     * @param fileName
     * @return
     */
    public static Bitmap decodeAsset(Context context, String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }
        AssetManager asset = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = asset.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 内存不足，采样率隔两个取样
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The failed decodeStream has consumed part of the stream, so it is closed and the
            // asset reopened before the sampled retry.
            opts.inSampleSize = 2;
            if (is != null) {
                try {
                    is.close();
                    is = asset.open(fileName);
                    bitmap = BitmapFactory.decodeStream(is, null, opts);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        } finally {
            // Closing in finally covers exits where an IOException left the stream open; any
            // IOException from this close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 按大小压缩bitmap 非Glide方式
     *
     * @param bitmap  要压缩的bitmap
     * @param maxSize 目标大小，单位字节
     * @return
     */
    public static Bitmap compressToSize(Bitmap bitmap, int maxSize) {
        // A null bitmap or a non-positive byte limit returns null; the input Bitmap is never
        // recycled here.
        if (bitmap == null) {
            return null;
        }
        if (maxSize <= 0) {
            return null;
        }

        // 计算比例
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Size is measured as lossless PNG, for which Android ignores the quality value.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 计算宽度和高度的Ratio值
        float ratio = Math.min(1f, (float) Math.sqrt((float) maxSize / baos.toByteArray().length));
        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // 完成按比例
        baos.reset();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 再逐步缩小
        while (baos.toByteArray().length > maxSize) {
            // While the PNG is still over the limit, each pass shrinks both sides to 90% of the
            // previous Bitmap and re-encodes it.
            matrix.setScale(0.9f, 0.9f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        // 完成
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // The result is decoded afresh from the final PNG bytes, so it is a separate Bitmap from
        // the scaled intermediates.
        return BitmapFactory.decodeStream(bais, null, null);
    }

    //region Glide封装

    /**
     * 根据文件加载Bitmap
     *
     * @param context 上下文
     * @param file    要加载的文件
     * @return 加载好的Bitmap，加载失败则为null
     */
    public static Bitmap loadFileBitmap(Context context, File file) {
        if (isContextInvalid(context)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            RequestBuilder<Bitmap> covertRequest = Glide.with(context)
                    .asBitmap();
            covertRequest.load(file);

            // submit().get() blocks the calling thread until Glide has loaded and decoded the
            // file; any failure, including interruption, lands in the catch and yields null.
            bitmap = covertRequest.submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 加载比正常图片小的缩略图（约为屏宽的1/2）
     *
     * @param context
     * @param url
     * @return
     */
    public static Bitmap loadThumbnail(Context context, String url) {
        if (isContextInvalid(context)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            RequestBuilder<Bitmap> covertRequest = Glide.with(context)
                    .asBitmap();
            covertRequest.load(url);

            bitmap = covertRequest.submit().get();
            //缩放
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The width becomes half of Variable.screenWidth and the height follows by the same
            // factor. Example: a 1080-wide image with screenWidth 1080 gives newW 540 and
            // scaleRate 0.5.
            int newW = Variable.screenWidth / 2;
            Matrix mtx = new Matrix();
            float scaleRate = newW / (float) w;
            mtx.postScale(scaleRate, scaleRate);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, in the blocking load or in scaling, returns null.
        return null;
    }

    /**
     * 加载固定高宽的图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param width  图片要缩放的宽
     * @param height  图片要缩放的高
     * @return
     */
    public static Bitmap loadSized(Context context, String url, int width, int height) {
        if (isContextInvalid(context)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BaseRequestOptions<RequestOptions> requestOption = new RequestOptions();

            // Negative sizes are treated as 0; override is applied only when at least one side is
            // non-zero, otherwise submit() asks for the original size.
            int w = width < 0 ? 0 : width;
            int h = height < 0 ? 0 : height;

            if (w != 0 || h != 0) {
                requestOption.override(w, h);
            }
            RequestBuilder<Bitmap> covertRequest = Glide.with(context)
                    .asBitmap();
            covertRequest.load(url);

            bitmap = covertRequest.apply(requestOption).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 判断Context是否可用
     *
     * @param context Context，可以是Activity，可以是ApplicationContext
     * @return 是否可用
     */
    public static boolean isContextInvalid(Context context) {
        // A null context counts as invalid, so every caller returns early without loading.
        if (context == null) {
            return true;
        }
        try {
            // Only an Activity can be reported unusable, when it is finishing or, from API 17
            // (JELLY_BEAN_MR1), destroyed; any other Context, such as the application context, is
            // treated as usable.
            if (context instanceof Activity) {
                boolean destroyed = false;
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    destroyed = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        destroyed = true;
                    }
                }
                return destroyed;
            }
        } catch (Exception e) {
            // An exception while querying the Activity is printed, and the context is then
            // reported usable.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 有占位符和加载失败显示的异步加载图片
     *
     * @param context      上下文
     * @param url          图片url
     * @param width        图片要缩放的宽
     * @param height       图片要缩放的高
     * @param errorDrawbale 占位及加载失败显示的图片
     * @param target       异步加载回调
     */
    public static void loadWithPlaceholder(Context context, String url, int width
            , int height, Drawable errorDrawbale, SimpleTarget<Drawable> target) {
        if (isContextInvalid(context)) {
            return;
        }
        // An empty URL makes this a no-op, so the target receives no callback at all.
        if (!StringUtils.isEmpty(url)) {

            BaseRequestOptions<RequestOptions> requestOption = new RequestOptions();

            if (url.startsWith("file://")) {
                requestOption.diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
            }
            if (errorDrawbale != null) {

                // One drawable serves both as the placeholder while loading and as the image shown
                // on failure.
                requestOption.placeholder(errorDrawbale)
                        .error(errorDrawbale);
            }

            int w = width < 0 ? 0 : width;
            int h = height < 0 ? 0 : height;

            // Negative sizes count as 0. With both 0, dontTransform() is applied instead of an override.
            if (w != 0 || h != 0) {
                requestOption.override(w, h);
            } else {
                requestOption.dontTransform();
            }
            Glide.with(context)
                    .load(url)
                    .apply(requestOption)
                    .into(target);


        }
    }

    /**
     * 异步加载图片
     *
     * @param context 上下文
     * @param url     图片url
     */
    public static void loadWithSize(Context context, String url, int width
            , int height, SimpleTarget<Drawable> target) {
        // This behaves like loadWithPlaceholder with no placeholder or error drawable.
        loadWithPlaceholder(context, url, width, height, null, target);
    }


    /**
     * 将图片加载到给定View控件内
     *
     * @param context   上下文
     * @param url       图片url地址
     * @param imageView 图片容器
     */
    public static void loadInto(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) {
            return;
        }

        if (!StringUtils.isEmpty(url) && !isContextInvalid(context)) {
            if (url.startsWith("file://")) {
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(url).apply(options).into(imageView);
            } else {
                Glide.with(context).load(url).into(imageView);
            }

        }
    }


    /**
     * 异步加载图片为Bitmap
     *
     * @param context 上下文
     * @param url     图片地址
     * @param target  加载回调
     */
    public static void loadBitmap(Context context, final String url, SimpleTarget<Bitmap> target) {
        if (ImageLoader.isContextInvalid(context)) {
            return;
        }
        // An empty URL or a null target returns silently, with no callback.
        if (StringUtils.isEmpty(url) || target == null) {
            return;
        }
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (url.startsWith("file://")) {
            RequestBuilder<Bitmap> covertRequest = Glide.with(context)
                    .asBitmap()
                    .apply(options);
            covertRequest.load(url);
            covertRequest.into(target);
        } else {

            RequestBuilder<Bitmap> covertRequest = Glide.with(context)
                    .asBitmap();
            covertRequest.load(url);

            covertRequest.into(target);
        }
    }

    /**
     * 基本的异步加载
     *
     * @param context 上下文
     * @param url     图片地址
     * @param target  加载回调
     */
    public static void loadBitmapPlain(Context context, final String url, SimpleTarget<Bitmap> target) {
        if (ImageLoader.isContextInvalid(context)) {
            return;
        }
        if (StringUtils.isEmpty(url) || target == null) {
            return;
        }
        if (url.startsWith("file://")) {
            RequestBuilder<Bitmap> covertRequest = Glide.with(context)
                    .asBitmap();
            covertRequest.load(url);
            covertRequest.into(target);
        } else {
            RequestBuilder<Bitmap> covertRequest = Glide.with(context)
                    .asBitmap();
            covertRequest.load(url);
            covertRequest.into(target);
        }
    }

    /**
     * 保存图片到Android默认图库中
     *
     * @param context
     * @param url
     */
    public static void saveImageToGallery(Context context, final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The same hashed name is built again inside the callback for the write and the MediaStore
        // insert.
        String md5FileName = CryptoUtil.md5(url) + ".png";
        final String localFileName = Variable.sqhToken + md5FileName;

        // If that file already exists, only the success toast is shown; nothing is inserted into
        // MediaStore and no scan is broadcast.
        if (new File(localFileName).exists()) {
            ToastHelper.createDefault(context).showText("图片保存成功");
        } else {//未缓存
            loadBitmap(context, url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (bitmap != null) {
                        final String name = CryptoUtil.md5(url) + ".png";
                        final String savePath = Variable.sqhToken + name;
                        // The write runs on Schedulers.io(). Results are observed on the main
                        // thread, where the toasts and gallery calls run.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                                try {
                                    FileUtils.writeBitmap(bitmap, savePath);
                                    emitter.onNext("图片保存成功");
                                    emitter.onComplete();
                                } catch (IOException e) {
                                    emitter.onError(e);
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ObserverAdapter<String>() {
                                    @Override
                                    public void onNext(String s) {
                                        super.onNext(s);
                                        // This runs only after the write succeeded: the toast
                                        // first, then a copy of the saved file is inserted into
                                        // MediaStore under the hashed name.
                                        ToastHelper.createDefault(context).showText(s);
                                        try {
                                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                                    savePath, name, null);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        // 最后通知图库更新
                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.parse("file://" + savePath)));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // A write failure reaches here as the IOException passed
                                        // to emitter.onError.
                                        ToastHelper.createDefault(context).showText("保存图片失败");
                                    }

                                    public void onResult(String s) {
                                    }
                                });
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A Glide load failure shows the same failure toast as a failed write.
                    ToastHelper.createDefault(context).showText("保存图片失败");
                }
            });
        }
    }

    /**
     * 下载到指定位置，若不存在
     *
     * @param context
     * @param url
     * @param path
     */
    public static void downloadIfAbsent(Context context, String url, final String path) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // An existing file at path is never overwritten, and an empty URL does nothing.
        if (new File(path).exists()) {
            return;
        }
        loadBitmap(context, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    try {
                        // The write runs inside the Glide callback rather than on an RxJava
                        // scheduler, and a failure is only printed, leaving no file and reporting
                        // nothing.
                        FileUtils.writeBitmap(bitmap, path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 前缩放原图为给定比例
     *
     * @param bitmap 原图
     * @param scale  缩放比例
     * @return
     */
    public static Bitmap preScaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        //缩放
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        // Both axes are scaled by the same factor, and filtering is off (the last createBitmap
        // argument), so pixels are sampled without smoothing.
        mtx.preScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
    }

    /**
     * 二维码解码
     */
    public static Result decodeQrCode(Bitmap image) {
        // 按原图比例1.0到0.5依次尝试解码，每次失败后缩小比例
        float quality = 10;
        // quality counts down from 10 to 5 and is divided by 10, allowing at most six decode
        // attempts.
        while (quality >= 5) {
            try {
                Bitmap scaled = preScaleBitmap(image, quality / 10);
                Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
                // The UTF-8 hint tells ZXing how to read byte-mode text in the code.
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                int width = scaled.getWidth(), height = scaled.getHeight();
                int[] pixels = new int[width * height];
                // getPixels copies ARGB ints row by row (stride = width) into the array.
                // RGBLuminanceSource converts that array to luminance, and HybridBinarizer turns
                // it into black and white for QRCodeReader.
                scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                QRCodeReader reader = new QRCodeReader();
                return reader.decode(bitmap1, hints);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including ZXing finding no code, moves on to the next smaller
                // scale; null means all six scales failed.
                quality--;
            }
        }
        return null;
    }

    /**
     * 适应 ImageView 的大小
     *
     * @param imageView ImageView 待修改
     * @param w         宽 像素
     * @param h         高 像素
     */
    public static void setViewSize(ImageView imageView, int w, int h) {
        // The existing LayoutParams object is changed in place, so the view must already have
        // params; no new params object is set on the view.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        params.height = h;
    }

    /**
     * 按比例计算尺寸 - 适配大图
     *
     * @param dstW    目标宽度 像素
     * @param context 上下文
     * @param oriW    原图的宽度 像素
     * @param oriH    原图的高度 像素
     * @return
     */
    public static int[] computeScaledDimensions(int dstW, Context context, int oriW, int oriH) {

        int[] result = new int[2];
        //宽度,高度
        result[0] = dstW;
        // The height keeps the original aspect ratio using integer arithmetic. Example: dstW 540
        // for a 1080x720 original gives 720 * 540 / 1080 = 360, and an oriW of 0 throws
        // ArithmeticException.
        result[1] = oriH * dstW / oriW;
        return result;
    }
    //endregion
}
