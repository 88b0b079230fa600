/*
 * Caches JSON responses as files under Variable.userSqh. The file location comes from the domain
 * URL, or from an MD5 of the path plus parameters. fetchWithCache answers metadata and read-only
 * operations from the file without network. Otherwise it sends a GET or POST when the cache is
 * stale or ignored and the network is connected, passes the JsonObject on, and usually writes it
 * to the file on a new thread. Request errors fall back to cached text, except for the ignore
 * operations. When no request is made, the stored text is returned.
 */
package app.cache;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.http.cache.YBNetCacheMethod;
import com.garmetro.ccbd.http.cache.YBNetCacheOperation;

import app.http.ApiRequests;
import app.http.JsonObserver;
import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.FileUtils;
import app.util.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetCache {

    /**
     * @param domainUrl  域名，如果达不到域名，可以ip Url等
     * @param urlMethod  请求类型
     * @param path       如Jsons/ID号/A.json，或者http://ip/port/xxxxxx
     * @param dic        请求参数
     * @param isNoramlSign 是否是正常的数字签名
     * @param maxAgeTime 每次加载检查是否超过时效，强制加载时间
     * @param operation  操作类型
     * @param callback   回调数据
     */
    public static void fetchWithCache(String domainUrl, YBNetCacheMethod urlMethod, String path,
                                      final LinkedHashMap<String, String> dic, final boolean isNoramlSign, long maxAgeTime, final YBNetCacheOperation operation,
                                      final NetCacheCallback callback) {

        // Returns without a callback only when both domainUrl and path are empty.
        if (StringUtils.isEmpty(domainUrl) && StringUtils.isEmpty(path)) {
            return;
        }

        final File cacheFile = buildCacheFile(domainUrl, path, dic);

        // The cache file is reported as a File object, or null when it does not exist yet.
        if (YBNetCacheOperation.YBNetCacheFilePath == operation) {
            if (callback != null) {
                if (cacheFile.exists()) {
                    callback.onResult(cacheFile);
                } else {
                    callback.onResult(null);
                }
            }
            return;
        }

        // An existing file yields its lastModified as a Long, while a missing file yields the int
        // literal -1, boxed as an Integer.
        if (YBNetCacheOperation.YBNetCacheFileModTime == operation) {
            if (callback != null) {
                if (cacheFile.exists()) {
                    callback.onResult(cacheFile.lastModified());
                } else {
                    callback.onResult(-1);
                }
            }
            return;
        }

        // Without a cache file, localData stays "" and the age marker stays -1.
        String localData = "";
        long lastTimeInMillis = -1;
        if (cacheFile.exists()) {
            localData = FileUtils.readFile(cacheFile);
            lastTimeInMillis = cacheFile.lastModified();
        }

        // The stored text is returned even when it has expired, and "" when no file exists.
        if (YBNetCacheOperation.YBNetCacheReadLocalData == operation) {
            if (callback != null) {
                callback.onResult(localData);
            }
            return;
        }

        if (StringUtils.isEmpty(localData)) {
            lastTimeInMillis = -1;// 本地数据为空，则肯定要做更新请求
        }

        // A request is made when the age exceeds maxAgeTime (300000 ms if negative) or an ignore
        // operation is given, and only while connected. Example: maxAgeTime 60000 and a file 90000
        // ms old gives 90000 > 60000, so a request is sent. When offline, even the ignore
        // operations fall through to the local data at the end.
        if ((Math.abs(System.currentTimeMillis() - lastTimeInMillis) > (maxAgeTime < 0 ? 5 * 60 * 1000 : maxAgeTime)
                || YBNetCacheOperation.YBNetCacheIgnoreLocalData == operation
                || YBNetCacheOperation.YBNetCacheIgnoreLocalDataAndSave == operation)
                && AppUtils.isNetworkConnected()) {
            JsonObserver observer = new JsonObserver() {
                @Override
                public void handleResult(final JsonObject object) {
                    // The caller gets the JsonObject before it is saved. Saving on a separate
                    // thread gives the file a new modification time, which restarts the freshness
                    // window.
                    if (callback != null) {
                        callback.onResult(object);
                    }

                    if (YBNetCacheOperation.YBNetCacheIgnoreLocalData == operation) {
                        // 如果忽略本地数据则不保存到本地了
                        return;
                    }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String resJson = object.toString();
                            FileUtils.writeFile(resJson, cacheFile);
                        }
                    }).start();
                }

                @Override
                public void handleError(Throwable e) {
                    // The ignore operations get "" on failure. Other operations get the cached
                    // text, and the file is touched so that it counts as fresh for another
                    // maxAgeTime.
                    String retValue = "";
                    if (YBNetCacheOperation.YBNetCacheIgnoreLocalData != operation
                            && YBNetCacheOperation.YBNetCacheIgnoreLocalDataAndSave != operation) {
                        if (cacheFile.exists()) {
                            retValue = FileUtils.readFile(cacheFile);
                            cacheFile.setLastModified(System.currentTimeMillis());
                        }
                    }
                    if (callback != null) {
                        callback.onResult(retValue);
                    }
                }
            };

            // A null parameter map is replaced with an empty one. The cache file was already named
            // from the original map, which buildCacheKey treats the same as empty.
            LinkedHashMap<String, String> dictionary = dic;
            if (dic == null) {
                dictionary = new LinkedHashMap<>();
            }

            // Any method other than GET is sent as POST. Only path reaches the request, while
            // domainUrl only shapes the cache file.
            if (YBNetCacheMethod.YBNetCacheMethodGet == urlMethod) {
                ApiRequests.getWithParams(path, dictionary, isNoramlSign, observer);
            } else {
                ApiRequests.postWithParams(path, dictionary, isNoramlSign, observer);
            }
            return;
        }

        // Reached when the cache is fresh or the device is offline, so the stored text is returned
        // as is.
        if (callback != null) {
            callback.onResult(localData);
        }
    }

    /***
     * 获取网络数据
     * @param path path应该是如别名+参数的含义，如果A.json+id
     * @param maxAgeTime 超过有效期再进行下载
     * @param callback 回调结果
     */
    public static void fetchData(String domainUrl, String path, long maxAgeTime, final NetCacheCallback callback) {
        // Always uses a GET with an empty parameter map, isNoramlSign false and the FetchData
        // operation.
        LinkedHashMap<String, String> dictionary = new LinkedHashMap<>();
        fetchWithCache(domainUrl, YBNetCacheMethod.YBNetCacheMethodGet, path,
                dictionary, false, maxAgeTime, YBNetCacheOperation.YBNetCacheFetchData, callback);
    }

    /**
     * With an empty domainUrl, or one that normalizes to "/", the name comes from buildCacheKey in
     * Variable.userSqh. Otherwise path and dic are ignored. For a normalized "a/b/c.json", dirName
     * is "a/b", fileName is "/c.json" and the directory is Variable.userSqh + "a/b" concatenated
     * directly. When the prefix is "http:", the whole normalized URL becomes the file name in
     * Variable.userSqh.
     */
    public static File buildCacheFile(String domainUrl, String path, LinkedHashMap<String, String> dic) {

        String fileName = null;
        String dirName = null;
        if (StringUtils.isEmpty(domainUrl)) {
            fileName = buildCacheKey(path, dic);
        } else {
            domainUrl = domainUrl.replace("\\", "/");
            String noramlUrl = StringUtils.normalize(domainUrl, "/");
            if ("/".equals(noramlUrl)) {
                fileName = buildCacheKey(path, dic);
            } else {
                if (noramlUrl.endsWith("/")) {
                    noramlUrl = noramlUrl.substring(0, noramlUrl.length() - 1);
                }
                fileName = noramlUrl;
                if (noramlUrl.contains("/")) {
                    dirName = noramlUrl.substring(0, noramlUrl.lastIndexOf("/"));
                    if ("http:".equals(dirName)) {
                        dirName = "";
                    } else {
                        fileName = noramlUrl.substring(noramlUrl.lastIndexOf("/"));
                    }
                }
            }
        }

        String savedDir = null;
        if (StringUtils.isEmpty(dirName)) {
            savedDir = Variable.userSqh;
        } else {
            savedDir = Variable.userSqh + dirName;
        }

        File cacheFile = new File(savedDir, fileName);
        return cacheFile;
    }

    /**
     *
     * @param path Jsons/Configs.json,或者ip/port
     * @param dic 字典
     * @return Key
     */
    public static String buildCacheKey(String path, Map<String, String> dic) {
        // Parameters are joined in map iteration order as key=value&, and the last & is removed.
        // Example: path "A.json" with {id=5, t=1} gives md5("A.jsonid=5&t=1"). The same pairs in a
        // different order give a different key. An empty path returns "".
        String cacheKey = "";
        if (!StringUtils.isEmpty(path)) {
            StringBuilder allParamsInfo = new StringBuilder();
            if (dic != null) {
                Iterator<Map.Entry<String, String>> dicIter = dic.entrySet().iterator();
                while (dicIter.hasNext()) {
                    Map.Entry<String, String> entery = dicIter.next();
                    String key = entery.getKey();
                    String value = entery.getValue();
                    allParamsInfo.append(key + "=" + value + "&");
                }
            }

            if (allParamsInfo.length() > 0) {
                cacheKey = CryptoUtil.md5(path + allParamsInfo.deleteCharAt(allParamsInfo.length() - 1));
            } else {
                cacheKey = CryptoUtil.md5(path);
            }

            // If MD5 yields nothing, the raw path plus parameters is used, with "://" and dots
            // removed. The builder has already lost its trailing & through deleteCharAt.
            if (StringUtils.isEmpty(cacheKey)) {
                cacheKey = path + allParamsInfo.toString();
                cacheKey = cacheKey.replace("://", "").replace(".", "");
            }
        }
        return cacheKey;
    }
}
