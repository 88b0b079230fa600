/*
 * Uploads local image files to a BOS bucket under a tmp/ staging prefix, and later copies those
 * staged objects to their final keys or deletes them. uploadImages stages each file and emits one
 * ImgsBean per successful upload, whose name is the key with tmp/ removed. clearTmpImages takes a
 * json list of the same beans and puts tmp/ back in front of each name to find the staged object.
 * Both methods make their blocking BOS calls on the RxJava io scheduler and deliver results to the
 * listener on the Android main thread.
 */
package app.util;

import android.graphics.BitmapFactory;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.google.gson.reflect.TypeToken;
import com.garmetro.ccbd.module.mine.bean.ImgsBean;

import com.example.app.net.bos.BosClientHolder;
import com.example.app.net.bos.ObjectKeyBuilder;
import app.observer.ObserverAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：上传图片到百度云
 */

public class ImageUploader {

    /**
     * The listener gets one list and then completion, never an onError from this code. Paths with
     * no extension or refused by the service are left out of the list. An exception thrown outside
     * the try, such as from BosClientHolder.get, still reaches the listener as an error through
     * Observable.create.
     */
    public static void uploadImages(final String folder, final List<String> paths, ObserverAdapter<List<ImgsBean>> listener) {
        Observable.create(new ObservableOnSubscribe<List<ImgsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ImgsBean>> e) throws Throwable {
                BosClient client = BosClientHolder.get();
                List<ImgsBean> list = new ArrayList<>();

                // retryCount counts client failures in a row on the same path. For example, five
                // failures on paths[0] take retryCount to 5, the condition fails, later paths are
                // never tried, and the list gathered so far is still emitted.
                for (int i = 0, retryCount = 0; retryCount < 5 && i < paths.size(); i++) {
                    String path = paths.get(i);
                    File file = new File(path);

                    // 获取后缀
                    String ext = FileUtils.getExtension(path);
                    if (StringUtils.isEmpty(ext)) {
                        // 文件后缀为空，跳过不处理
                        continue;
                    }

                    // The tmp/ prefix marks the object as staged; clearTmpImages later copies it
                    // to the key without tmp/ or deletes it.
                    String objectKey = "tmp/" + ObjectKeyBuilder.build(folder, path);
                    // Service errors skip the path, so no bean is recorded for it. Client
                    // errors step i back and retry the same path with no delay.
                    try {
                        // 创建上传Object的Metadata
                        ObjectMetadata metadata = new ObjectMetadata();
                        // The content type comes straight from the extension, so an extension of
                        // png gives image/png.
                        metadata.setContentType("image/" + ext);

                        // 上传Object
                        client.putObject(BosClientHolder.BUCKET, objectKey, file, metadata);

                    } catch (BceServiceException e1) {
                        // 服务端拒绝，跳过该文件
                        retryCount = 0;
                        continue;

                    } catch (BceClientException e1) {
                        // 客户端异常
                        // 记录重试次数，然后开始下一次重试
                        i--;
                        retryCount++;
                        continue;
                    }

                    // 重试次数恢复为0
                    retryCount = 0;
                    // 收集已上传图片信息
                    objectKey = objectKey.replace("tmp/", "");
                    // The name is the key without tmp/, the same key clearTmpImages copies to. The
                    // size is the file's byte length stored as a string.
                    ImgsBean bean = new ImgsBean();
                    bean.setN(objectKey);
                    bean.setE(ext);
                    bean.setS("" + file.length());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile reads only the image bounds and
                    // allocates no pixels. If the file can't be decoded, outWidth and outHeight
                    // are -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    bean.setH(options.outHeight);
                    bean.setW(options.outWidth);
                    list.add(bean);
                }

                // Emitted once after the loop, whether all, some or none of the paths uploaded.
                e.onNext(list);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }

    /**
     * With commit, copies each tmp/ object to its final key, then deletes the tmp copy. Without
     * commit it only deletes. Emits the input json unchanged, or, once every name has been tried,
     * the service's refusal of a copy or delete as an error.
     */
    public static void clearTmpImages(final String json, final boolean commit, ObserverAdapter<String> listener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Throwable {
                try {
                    // A parse failure goes to the outer catch and reaches the listener as onError.
                    List<ImgsBean> list = JsonUtils.fromJsonToList(json, new TypeToken<ArrayList<ImgsBean>>() {
                    });
                    // With no beans there is nothing to clean, so the json passes straight
                    // through.
                    if (null == list || 0 == list.size()) {
                        e.onNext(json);
                        e.onComplete();
                        return;
                    }
                    BosClient client = BosClientHolder.get();
                    // Only the last refusal is kept, and the loop moves on to the next name after
                    // each one.
                    BceServiceException rejected = null;
                    for (int i = 0, retryCount = 0; retryCount < 5 && i < list.size(); i++) {
                        String name = list.get(i).getN();
                        try {
                            // The copy comes before the delete, so a refused copy skips the delete
                            // and leaves the tmp/ object in place.
                            if (commit) {
                                // 将Tempory中的文件复制到目标位置
                                client.copyObject(BosClientHolder.BUCKET, "tmp/" + name, BosClientHolder.BUCKET, name);
                            }

                            client.deleteObject(BosClientHolder.BUCKET, "tmp/" + name);

                        } catch (BceServiceException e1) {
                            // 服务端拒绝：继续处理其余文件，最后报错
                            rejected = e1;
                        } catch (BceClientException e1) {
                            // 客户端异常
                            // 记录重试次数，然后开始下一次重试
                            try {
                                // Unlike uploadImages, a client failure waits five seconds before
                                // retrying the same name. Five failures in a row end the loop and
                                // leave later names untouched.
                                Thread.sleep(5000);
                            } catch (InterruptedException e2) {
                                // Restores the interrupt flag and returns without emitting, so the
                                // listener gets neither a value nor completion.
                                Thread.currentThread().interrupt();
                                return;
                            }
                            i--;
                            retryCount++;
                            continue;
                        }
                        // 重试次数恢复为0
                        retryCount = 0;
                    }
                    // The refusal is rethrown only after every name has been tried, so one refusal
                    // doesn't stop the rest. The catch below turns it into onError.
                    if (rejected != null) {
                        throw rejected;
                    }
                } catch (Exception e2) {
                    e.onError(e2);
                }
                // This is reached after onError too, but then the emitter has already terminated,
                // so these calls are dropped and the listener sees only the error.
                e.onNext(json);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }
}
