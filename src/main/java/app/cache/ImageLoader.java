/*
 * Loads images asynchronously, reading local files or path strings through app.util.ImageLoader on
 * the io scheduler and delivering results on the main thread. loadNetworkImage keeps a file cache
 * under Variable.storageDir, named by the MD5 of the URL. It reuses the cached file while that
 * file is younger than cacheTime, or when there is no network. Otherwise it downloads the image,
 * hands BitmapType callers the decoded bitmap, and writes the bytes through writeFileAsync, which
 * reports the saved path to FilePathType callers. Failures usually reach the ImageCallback as
 * null.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.http.cache.YBImageCallBackType;

import app.http.ApiRequests;
import app.observer.ObserverAdapter;
import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.FileUtils;
import app.util.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 说明：网络图片加载工具类
 */

public class ImageLoader {

    /**
     * Only delegates to writeFileAsync, so the callback rules of that method apply unchanged.
     */
    public static void saveImageBytes(final byte[] data, File saveFile, final YBImageCallBackType type, final ImageCallback callback) {
        writeFileAsync(data, saveFile, type, callback);
    }

    /**
     * A String source is loaded with loadThumbnail and a File source with loadFileBitmap. Any
     * other source type emits nothing, so the callback is never invoked for it.
     */
    public static void loadImage(final Object source, final YBImageCallBackType type, final ImageCallback callback) {

        // A null source or callback returns at once, without calling anything.
        if (source == null || callback == null) {
            return;
        }

        // The load runs on an io thread, and onNext and onError below run on the Android main
        // thread.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Throwable {
                if (source instanceof String) {
                    Bitmap bitmap = app.util.ImageLoader.loadThumbnail(GarmetroApplication.getInstance().getApplicationContext(), (String) source);
                    emitter.onNext(bitmap);
                } else if (source instanceof File){
                    Bitmap bitmap = app.util.ImageLoader.loadFileBitmap(GarmetroApplication.getInstance().getApplicationContext(), (File) source);
                    emitter.onNext(bitmap);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {

                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(Bitmap value) {
                           // FilePathType reports the file's path instead of the bitmap, or null
                           // if the source is not a file (no storage) or the file no longer exists.
                           if (YBImageCallBackType.FilePathType == type) {
                               File file = source instanceof File ? (File) source : null;
                               if (file != null && file.exists()) {
                                   callback.onResult(file.getAbsolutePath());
                               } else {
                                   callback.onResult(null);
                               }
                           } else {
                               callback.onResult(value);
                           }
                       }

                       // An exception thrown by either loader ends up here, and the caller gets
                       // null.
                       @Override
                       public void onError(Throwable e) {
                           callback.onResult(null);
                       }

                       @Override
                       public void onComplete() {

                       }
                   }
                );
    }

    /**
     * Because FilePathType is used, the callback receives the absolute path of the cached file,
     * not a bitmap.
     */
    public static void loadImageAsFile(String url, long cacheTime, ImageCallback callback) {
        loadNetworkImage(url, cacheTime, YBImageCallBackType.FilePathType, callback);
    }

    public static void loadNetworkImage(String url, long cacheTime, final YBImageCallBackType type, final ImageCallback callback) {

        // An empty URL returns without calling the callback.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        String urlKey = CryptoUtil.md5(url);
        if (StringUtils.isEmpty(urlKey)) {
            urlKey = url.replace("://", "").replace(".", "");
        }

        if (FileUtils.isStorageAvailable()) {
            final File cacheFile = new File(Variable.storageDir, urlKey);
            // With no cached file, -1 makes the age enormous, so a download is attempted whenever
            // the network is connected.
            long lastTimeInMillis = -1l;
            if (cacheFile.exists()) {
                lastTimeInMillis = cacheFile.lastModified();
            }
            // A negative cacheTime means 300000 ms. Example: a file modified 120000 ms ago is not
            // older than 300000, so the cached file is used. Math.abs also counts a modification
            // time in the future as age.
            if (Math.abs(System.currentTimeMillis() - lastTimeInMillis) > (cacheTime < 0 ? 5 * 60 * 1000 : cacheTime)
                    && AppUtils.isNetworkConnected()) {
                ApiRequests.downloadByUrl(url, new ObserverAdapter<ResponseBody>(){

                    @Override
                    public void onError(Throwable e) {
                        // When the download fails, a stale cached file is served instead and its
                        // modification time is set to now. Later calls within cacheTime then read
                        // the cache rather than retry at once.
                        if (callback != null) {
                            if (cacheFile.exists()) {
                                loadImage(cacheFile, type, callback);
                                cacheFile.setLastModified(System.currentTimeMillis());
                            } else {
                                callback.onResult(null);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        byte[] imageBytes = null;
                        try {
                            imageBytes = value.bytes();
                            // BitmapType callers get the decoded bitmap here, before the file is
                            // written. The bitmap is null if the bytes cannot be decoded.
                            // FilePathType callers get nothing here and wait for the path from
                            // writeFileAsync.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            if (callback != null) {
                                if (YBImageCallBackType.BitmapType == type) {
                                    callback.onResult(bitmap);
                                }
                            }
                        } catch (IOException e) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                        // If reading the body failed, nothing is cached and the callback gets
                        // null.
                        if (imageBytes == null) {
                            return;
                        }
                        // The background write is given its own copy of the downloaded bytes.
                        saveImageBytes(Arrays.copyOf(imageBytes, imageBytes.length), cacheFile, type, callback);
                    }
                });
            } else {
                // Reached when the cache is still fresh or the network is down. Either the cached
                // file is loaded or null is returned.
                if (callback != null) {
                    if (cacheFile.exists()) {
                        loadImage(cacheFile, type, callback);
                    } else {
                        callback.onResult(null);
                    }
                }
            }
        } else {
            // Without storage, nothing is cached and the URL string goes to loadThumbnail. A
            // FilePathType caller then always receives null, because the source is not a File.
            loadImage(url, type, callback);
        }
    }

    /**
     * Every failure, including createFile returning false, answers FilePathType callers with null.
     */
    public static void writeFileAsync(final byte[] data, final File saveFile, final YBImageCallBackType type, final ImageCallback callback) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                FileOutputStream fos = null;
                try {
                    // A false return from createFile emits null rather than an error, so onNext
                    // carries every failure.
                    if (!FileUtils.createFile(saveFile)) {
                        emitter.onNext(null);
                    } else {
                        fos = new FileOutputStream(saveFile);
                        fos.write(data);
                        emitter.onNext(saveFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    emitter.onNext(null);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // Each path emits exactly one value before completing, so the observer gets a
                // single onNext.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // BitmapType callers get no result here, because loadNetworkImage already
                        // handed them the bitmap before saving.
                        if (YBImageCallBackType.FilePathType == type) {
                            if (callback != null) {
                                callback.onResult(s);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (YBImageCallBackType.FilePathType == type) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



}
