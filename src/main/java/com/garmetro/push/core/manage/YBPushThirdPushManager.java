/*
 * Selects and drives the push channels: one vendor channel chosen from a fixed map of class names,
 * plus an optional JPush channel, both created by reflection through the context's class loader.
 * Most public methods load a missing channel lazily, then call it inside a catch-all that logs and
 * swallows failures. Setting tags asks JPush to apply them itself and posts the vendor channel's
 * tags to a server; opened notifications are reported to the same service. A bundle is parsed by
 * the vendor's parser and falls back to the JPush parser when that yields nothing.
 */
package com.garmetro.push.core.manage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmetro.push.core.api.YBPushSetThirdTagCallback;
import com.garmetro.push.core.api.YBPushThirdPlatformInterface;
import com.garmetro.push.core.bean.YBPushMessageBean;
import com.garmetro.push.core.helper.YBPushLogger;
import com.garmetro.push.core.local.YBPushConstants;
import com.garmetro.push.core.util.YBPushHttpUtil;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 第三方推送管理类，各推送平台通过反射加载
 *
 */
public class YBPushThirdPushManager {

    public final static String TAG = "YBPushThirdPushManager";
    /**
     * Guards creation of the singleton in getInstance.
     */
    public final static Object locker = new Object();
    public static YBPushThirdPushManager instance;
    /**
     * Vendor channel chosen by loadThirdPush. It stays null when no mapped class loads and reports
     * support, and then each caller retries loading.
     */
    public YBPushThirdPlatformInterface thirdPlatformInterface;
    public YBPushThirdPlatformInterface jpushInterface;
    /**
     * Vendor name taken from interfaceMap for the chosen channel. parseNotificationBundle uses it
     * to pick a parser, while getThirdPlatform asks the channel's getRomType instead.
     */
    public String thirdPlatform;

    /**
     * Maps implementation class names to vendor names. HashMap iteration order is not insertion
     * order, so when several vendor modules are present, this listing does not decide which
     * supported one wins.
     */
    public static Map<String, String> interfaceMap = new HashMap<>();

    static {
        interfaceMap.put("com.garmetro.push.xiaomi.YBPushXMPushManager", YBPushConstants.MANUFACTURER_XIAOMI);
        interfaceMap.put("com.garmetro.push.huawei.YBPushHWPushManager", YBPushConstants.MANUFACTURER_HW);
        interfaceMap.put("com.garmetro.push.oppo.YBPushOPPOPushManager", YBPushConstants.MANUFACTURER_OPPO);
        interfaceMap.put("com.garmetro.push.vivo.YBPushVIVOPushManager", YBPushConstants.MANUFACTURER_VIVO);
    }

    /**
     * Class name of the JPush channel. It is loaded separately so that it can run alongside a
     * vendor channel.
     */
    public static String jpushInterfaceName = "com.garmetro.push.jpush.YBPushJPushManager";

    /**
     * Double-checked lazy singleton: the inner null check stops two threads that both saw null
     * from each creating an instance.
     */
    public static YBPushThirdPushManager getInstance() {
        if (instance == null) {
            synchronized (locker) {
                if (instance == null) {
                    instance = new YBPushThirdPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each channel is loaded only while it is still null, so an unsupported or failing channel is
     * retried on every call. Each registration has its own try block, so a vendor register
     * failure does not skip JPush register.
     */
    public void register(Context context) {
        YBPushLogger.d(TAG, "[register]");
        if (thirdPlatformInterface == null) {
            loadThirdPush(context);
        }
        if (jpushInterface == null) {
            loadJPush(context);
        }
        try {
            if (thirdPlatformInterface != null) {
                thirdPlatformInterface.register(context);
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "Third push register failed#" + e.getMessage());
        }
        try {
            if (jpushInterface != null) {
                jpushInterface.register(context);
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "Third push register failed#" + e.getMessage());
        }
    }

    /**
     * Tries each mapped class in turn: load it, create it with its no-argument constructor, call
     * init, and keep it only if isSupport returns true. A class that is absent or throws is
     * logged, and the next one is tried. init runs even on classes that turn out to be
     * unsupported.
     */
    private void loadThirdPush(Context context) {
        YBPushLogger.d(TAG, "[loadThirdPush]");
        Set<Map.Entry<String, String>> sets = interfaceMap.entrySet();

        for (Map.Entry<String, String> entry : sets) {
            try {
                // Loading goes through the context's class loader, so only vendor modules packaged
                // into the app can be found.
                Class<?> clazz = context.getClassLoader().loadClass(entry.getKey());
                if (clazz == null) {
                    continue;
                }
                Object object = clazz.newInstance();
                // An object that does not extend the platform class is skipped without a log line.
                if (object instanceof YBPushThirdPlatformInterface) {
                    ((YBPushThirdPlatformInterface) object).init(context);
                    if (((YBPushThirdPlatformInterface) object).isSupport(context)) {
                        thirdPlatformInterface = (YBPushThirdPlatformInterface) object;
                        thirdPlatform = entry.getValue();
                        break;//如果加入的多个厂商的，只加载最先符合要求
                    }
                }
            } catch (Throwable t) {
                YBPushLogger.w(TAG, "loadThirdPush error:" + t.getMessage());
            }
        }
    }

    /**
     * Same steps as loadThirdPush for the single JPush class. On any failure jpushInterface stays
     * null, and the next caller tries again.
     */
    private void loadJPush(Context context) {
        YBPushLogger.d(TAG, "[loadJPush]");
        try {
            Class<?> clazz = context.getClassLoader().loadClass(jpushInterfaceName);
            if (clazz == null) {
                return;
            }
            Object object = clazz.newInstance();
            if (object instanceof YBPushThirdPlatformInterface) {
                ((YBPushThirdPlatformInterface) object).init(context);
                if (((YBPushThirdPlatformInterface) object).isSupport(context)) {
                    jpushInterface = (YBPushThirdPlatformInterface) object;
                }
            }
        } catch (Throwable t) {
            YBPushLogger.w(TAG, "loadJPush error:" + t.getMessage());
        }
    }

    /**
     * Returns the chosen channel's own getRomType, or null when no vendor channel is supported or
     * the call throws.
     */
    public String getThirdPlatform(Context context) {
        YBPushLogger.d(TAG, "[getThirdPlatform]");
        if (thirdPlatformInterface == null) {
            loadThirdPush(context);
        }
        try {
            if (thirdPlatformInterface != null) {
                return thirdPlatformInterface.getRomType();
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "Third push getThirdPlatform failed#" + e.getMessage());
        }

        return null;
    }

    /**
     * Returns the vendor channel's token, or null when no vendor channel is supported or getToken
     * throws; an empty token is passed through as is.
     */
    public String getThirdRegId(Context context) {
        YBPushLogger.d(TAG, "[getThirdRegId]");
        if (thirdPlatformInterface == null) {
            loadThirdPush(context);
        }
        try {
            if (thirdPlatformInterface != null) {
                return thirdPlatformInterface.getToken(context);
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "Third push getThirdRegId failed#" + e.getMessage());
        }
        return null;
    }

    /**
     * Same pattern as getThirdRegId, applied to the JPush channel.
     */
    public String getJPushRegId(Context context) {
        YBPushLogger.d(TAG, "[getJPushRegId]");
        if (jpushInterface == null) {
            loadJPush(context);
        }
        try {
            if (jpushInterface != null) {
                return jpushInterface.getToken(context);
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "JPush getJPushRegId failed#" + e.getMessage());
        }
        return null;
    }


    /**
     * Runs the JPush part and then the vendor part in one try block, so an exception in the JPush
     * part skips the vendor upload. JPush receives the tags through its own setTags. The callback
     * hears only whether JPush's registration id was empty; it gets no tag-result event for JPush.
     */
    public void setTags(Context context, Set<String> tagsSet, YBPushSetThirdTagCallback callback) {
        YBPushLogger.d(TAG, "[setTags]");
        if (jpushInterface == null) {//极光的tag特殊
            loadJPush(context);
        }
        if (thirdPlatformInterface == null) {
            loadThirdPush(context);
        }
        try {
            if (jpushInterface != null) {

                // The token is read before onGetJPushRegId fires, so the start event and its
                // result arrive one right after the other.
                String platform = jpushInterface.getRomType();
                String registerId = jpushInterface.getToken(context);
                if (callback != null) {
                    callback.onGetJPushRegId(platform);
                }
                if (TextUtils.isEmpty(registerId)) {
                    if (callback != null) {
                        callback.onGetJPushRegIdError(platform);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetJPushRegIdSuccess(platform, registerId);
                    }
                }
                // Called even when the JPush registration id is empty.
                jpushInterface.setTags(context, tagsSet);
            }
            if (thirdPlatformInterface != null) {
                this.uploadTag(context, tagsSet, callback);//其他手机用自己调用自己的服务
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "setTags failed#" + e.getMessage());
        }
    }

    /**
     * Does nothing while JPush is unloaded, because this method never triggers loading.
     */
    public void showJPushNotification(Context context, boolean bDispNotify) {
        YBPushLogger.d(TAG, "[showJPushNotification]");
        if (jpushInterface != null) {
            jpushInterface.showJPushNotification(context, bDispNotify);
        }
    }

    /**
     * Callback order: onGetThirdRegId first, then either onGetThirdRegIdError and stop, or
     * onGetThirdRegIdSuccess. After that, only when the package name, platform and a non-empty tag
     * set are all present, onSetThirdTag fires and later the HTTP result arrives.
     */
    private void uploadTag(Context context, Set<String> tagsSet, YBPushSetThirdTagCallback callback) {
        YBPushLogger.d(TAG, "[uploadTag]");
        if (thirdPlatformInterface == null) {
            loadThirdPush(context);
        }
        try {
            if (thirdPlatformInterface != null) {

                String platform = thirdPlatformInterface.getRomType();
                String registerId = thirdPlatformInterface.getToken(context);
                String appId = context.getPackageName();

                if (callback != null) {
                    callback.onGetThirdRegId(platform);
                }
                if (TextUtils.isEmpty(registerId)) {
                    if (callback != null) {
                        callback.onGetThirdRegIdError(platform);
                    }

                    return;
                } else {
                    if (callback != null) {
                        callback.onGetThirdRegIdSuccess(platform, registerId);
                    }
                }
                // registerId is already known to be non-empty here. A missing package name or
                // platform, or a null or empty tag set, ends the flow silently after
                // onGetThirdRegIdSuccess.
                if (TextUtils.isEmpty(registerId) || TextUtils.isEmpty(appId) ||
                        TextUtils.isEmpty(platform) || tagsSet == null || tagsSet.size() == 0) {
                    return;
                }
                //向服务端上传tag
                List<String> tagsList = new ArrayList<>(tagsSet);
                // Joins the tags with commas and drops the trailing one. For example, tags a and b
                // give "a,b" or "b,a", depending on the set's iteration order.
                StringBuilder tagsBuilder = new StringBuilder();
                for (String tagItem : tagsList) {
                    tagsBuilder.append(tagItem).append(",");
                }
                if (tagsBuilder.length() > 0) {
                    tagsBuilder.deleteCharAt(tagsBuilder.length() - 1);
                }
                if (callback != null) {
                    callback.onSetThirdTag(platform);
                }
                // Each value is URL-encoded as UTF-8; for example, the tags "a,b" are sent as
                // tags=a%2Cb. The fixed parameters platform=android, rbpver=1 and removeall=y go
                // with every upload.
                YBPushHttpUtil.post("https://service.example/v1/device/add", "platform=android&regid=" + URLEncoder.encode(registerId, "UTF-8") +
                        "&appid=" + URLEncoder.encode(appId, "UTF-8") + "&factory=" + URLEncoder.encode(platform, "UTF-8") + "&tags=" + URLEncoder.encode(tagsBuilder.toString(), "UTF-8") + "&rbpver=1&removeall=y", new YBPushHttpUtil.OnRequestCallBack() {
                    @Override
                    public void onError(String error) {
                        YBPushLogger.d(TAG, "onError:" + error);
                        if (callback != null) {
                            callback.onSetThirdTagError(platform, error);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        YBPushLogger.d(TAG, "onSuccess:" + data);
                        if (callback != null) {
                            callback.onSetThirdTagSuccess(platform, data);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "uploadTag failed#" + e.getMessage());
        }
    }

    /**
     * Chooses the parser from the stored vendor name, not from the bundle's contents. When no
     * vendor channel is loaded or the vendor parser returns null, the JPush parser runs instead.
     * An exception in the vendor parser skips that fallback, and null is returned.
     */
    public YBPushMessageBean parseNotificationBundle(Context context, Bundle data) {
        YBPushLogger.d(TAG, "[parseNotificationBundle]");
        if (data == null) {
            return null;
        }
        if (thirdPlatformInterface == null) {
            loadThirdPush(context);
        }
        YBPushMessageBean tempBean = null;

        try {
            if (thirdPlatformInterface != null) {
                if (YBPushConstants.MANUFACTURER_XIAOMI.equals(thirdPlatform)) {//解析小米消息
                    tempBean = parseXMMessage(data);
                } else if (YBPushConstants.MANUFACTURER_HW.equals(thirdPlatform)) {//解析华为消息
                    tempBean = parseHWMessage(data);
                } else if (YBPushConstants.MANUFACTURER_OPPO.equals(thirdPlatform)) {//解析oppo消息
                    tempBean = parseOPPOMessage(data);
                } else if (YBPushConstants.MANUFACTURER_VIVO.equals(thirdPlatform)) {//解析vivo消息
                    tempBean = parseVIVOMessage(data);
                }
            }
            if (tempBean == null) {//第三方通道没有解析出消息，用极光
                tempBean = parseJPushMessage(data);

            }

        } catch (Throwable e) {
            YBPushLogger.w(TAG, "Third push parseNotificationBundle failed#" + e.getMessage());
        }
        return tempBean;
    }

    /**
     * Recognizes a bundle by the _push_msgid key. The _rb_ keys supply the message fields, and
     * every bundle entry, those keys included, is copied into a JSON object that becomes extras.
     */
    private YBPushMessageBean parseHWMessage(Bundle data) {
        if (data == null) {
            return null;
        }
        String key_message = "_push_msgid";//华为的信息关键key

        if (!data.containsKey(key_message)) {
            return null;
        }

        YBPushMessageBean messageBean = new YBPushMessageBean();

        messageBean.platform = data.getString("_rb_factory");
        messageBean.msgId = data.getString("_rb_msgid"); //服务端返回
        messageBean.title = data.getString("_rb_title");  //服务端返回
        messageBean.content = data.getString("_rb_content"); //服务端返回

        Map<String, Object> map = new HashMap<>();
        for (String key : data.keySet()) {
            map.put(key, data.get(key));
        }
        JSONObject jsonObject = new JSONObject(map);
        messageBean.extras = jsonObject.toString();     //服务端返回的信息可以组装成json格式
        return messageBean;
    }


    /**
     * Recognizes a bundle by the JPush extra key, whose string value becomes extras unchanged; the
     * other fields come from the _rb_ keys.
     */
    private YBPushMessageBean parseJPushMessage(Bundle data) {
        if (data == null) {
            return null;
        }
        String key_message = "cn.jpush.android.EXTRA"; //极光的信息关键key

        if (!data.containsKey(key_message)) {
            return null;
        }

        YBPushMessageBean messageBean = new YBPushMessageBean();

        messageBean.platform = data.getString("_rb_factory");
        messageBean.msgId = data.getString("_rb_msgid"); //服务端返回
        messageBean.title = data.getString("_rb_title");  //服务端返回
        messageBean.content = data.getString("_rb_content"); //服务端返回

        messageBean.extras = data.getString(key_message);
        return messageBean;
    }


    /**
     * Accepts any non-empty bundle, so it never rejects a message for lacking a vendor key. It
     * returns null only when some key contains the JPush extra name, which passes the bundle on to
     * the JPush parser.
     */
    private YBPushMessageBean parseOPPOMessage(Bundle data) {
        if (data == null || data.keySet() == null || data.keySet().size() == 0) {
            return null;
        }
        YBPushMessageBean messageBean = new YBPushMessageBean();

        messageBean.platform = data.getString("_rb_factory");
        messageBean.msgId = data.getString("_rb_msgid"); //服务端返回
        messageBean.title = data.getString("_rb_title");  //服务端返回
        messageBean.content = data.getString("_rb_content"); //服务端返回

        Map<String, Object> map = new HashMap<>();
        for (String key : data.keySet()) {
            if (key.contains("cn.jpush.android.EXTRA")) { //极光的透传
                return null;
            }
            map.put(key, data.get(key));
        }
        JSONObject jsonObject = new JSONObject(map);
        messageBean.extras = jsonObject.toString();     //服务端返回的信息可以组装成json格式
        return messageBean;
    }


    /**
     * Applies the same rules as parseOPPOMessage.
     */
    private YBPushMessageBean parseVIVOMessage(Bundle data) {

        if (data == null || data.keySet() == null || data.keySet().size() == 0) {
            return null;
        }

        YBPushMessageBean messageBean = new YBPushMessageBean();

        messageBean.platform = data.getString("_rb_factory");
        messageBean.msgId = data.getString("_rb_msgid"); //服务端返回
        messageBean.title = data.getString("_rb_title");  //服务端返回
        messageBean.content = data.getString("_rb_content"); //服务端返回

        Map<String, Object> map = new HashMap<>();
        for (String key : data.keySet()) {
            if (key.contains("cn.jpush.android.EXTRA")) { //极光的透传
                return null;
            }
            map.put(key, data.get(key));
        }
        JSONObject jsonObject = new JSONObject(map);
        messageBean.extras = jsonObject.toString();     //服务端返回的信息可以组装成json格式

        return messageBean;
    }

    /**
     * Recognizes a bundle by key_message. extras are built from a private field named extra on the
     * stored object, read by reflection.
     */
    private YBPushMessageBean parseXMMessage(Bundle data) {
        if (data == null) {
            return null;
        }
        String configKey = "key_message";//小米的信息关键key

        if (!data.containsKey(configKey)) {
            return null;
        }
        Object miPushMessage = data.get(configKey);
        if (miPushMessage == null) {
            return null;
        }

        YBPushMessageBean messageBean = new YBPushMessageBean();

        messageBean.platform = data.getString("_rb_factory");
        messageBean.msgId = data.getString("_rb_msgid"); //服务端返回
        messageBean.title = data.getString("_rb_title");  //服务端返回
        messageBean.content = data.getString("_rb_content"); //服务端返回

        Class<?> xmMessageClass = miPushMessage.getClass();
        try {
            // If the object has no such field, or the field is not a HashMap, the error is printed
            // and the bean is still returned with extras left null.
            Field field = xmMessageClass.getDeclaredField("extra");
            field.setAccessible(true);

            Object extraObject = field.get(miPushMessage);
            if (extraObject != null) {
                JSONObject jsonObject = new JSONObject((HashMap<String, Object>) extraObject);
                messageBean.extras = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }


    /**
     * @param msgId 服务端下发的messageId
     */
    public void reportNotificationOpened(Context context, String msgId, String factory) {
        // Needs a loaded vendor channel. If the token, msgId, factory or package name is empty,
        // nothing is sent. The result reaches only the log, never the caller.
        YBPushLogger.d(TAG, "[reportNotificationOpened]");
        if (thirdPlatformInterface == null) {
            loadThirdPush(context);
        }
        try {
            String registerId;
            String appId;
            if (thirdPlatformInterface != null) {
                registerId = thirdPlatformInterface.getToken(context);
                appId = context.getPackageName();
                if (TextUtils.isEmpty(registerId) || (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(factory) || TextUtils.isEmpty(appId))) {
                    return;
                }
                // Values go into the body exactly as given, without the URL encoding that
                // uploadTag applies.
                YBPushHttpUtil.post("https://service.example/v1/report/clicked", "platform=android&regid=" + registerId +
                        "&appid=" + appId + "&msgId=" + msgId + "&factory=" + factory, new YBPushHttpUtil.OnRequestCallBack() {
                    @Override
                    public void onError(String error) {
                        YBPushLogger.d(TAG, "onError:" + error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        YBPushLogger.d(TAG, "onSuccess:" + data);
                    }
                });
            }
        } catch (Throwable e) {
            YBPushLogger.w(TAG, "reportNotificationOpened failed#" + e.getMessage());
        }
    }
}
