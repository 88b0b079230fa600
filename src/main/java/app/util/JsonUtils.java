/*
 * Thin wrappers around Gson and org.json that turn parse failures and absent keys into fallback
 * values instead of exceptions. Whole-document conversions fall back to null, int lookups to -1,
 * string lookups to an empty string, and the success check to false.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据处理类
 *
 */
public class JsonUtils {
    /**
     * json数据转化为list
     *
     * @param json
     * @param type
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonToList(String json, TypeToken<? extends List<T>> type) {
        List<T> list = null;
        try {
            Gson gson = new GsonBuilder().create();
            // The TypeToken keeps the element type that erasure drops, so Gson builds elements of
            // T rather than generic maps; any exception is printed and null is returned.
            list = gson.fromJson(json, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 把Json数据转换成类
     *
     * @param json
     * @param type
     * @return
     */
    public static <T> T fromJsonToObject(String json, Class<T> type) {
        T obj = null;
        try {
            Gson gson = new GsonBuilder()
                    .create();
            // Malformed input or a type mismatch is printed and gives null instead of throwing.
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static String toJson2(Object o) {
        String jsonString = null;
        try {
            Gson gson = new GsonBuilder()
                    .create();
            // Any serialization exception is printed and null is returned.
            jsonString = gson.toJson(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 返回json对象中某个int字段的值
     *
     * @param json json对象
     * @param key  string
     * @return
     */
    public static int getIntField(JsonObject json, String key) {
        // -1 marks a null object, an empty key or an absent key; a present value that is not
        // numeric still throws from getAsInt.
        int result = -1;
        if (json != null && !TextUtils.isEmpty(key)) {
            if (json.has(key)) {
                result = json.get(key).getAsInt();
            }
        }
        return result;
    }

    /**
     * 返回json对象中某个string字段的值
     *
     * @param json json对象
     * @param key  string
     * @return
     */
    public static String getStringField(JsonObject json, String key) {
        String result = "";
        if (json != null && !TextUtils.isEmpty(key)) {
            if (json.has(key)) {
                // An absent key gives an empty string, but a JSON null value throws from
                // getAsString.
                result = json.get(key).getAsString();
            }
        }
        return result;
    }

    public static String getOptStringField(JSONObject json, String key) {
        String result = "";
        if (json != null && !TextUtils.isEmpty(key)) {
            if (json.has(key)) {
                try {
                    // getString converts non-string values to their text form; a JSONException is
                    // printed and the empty string is kept.
                    result = json.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * 判断服务器返回数据是否是success
     *
     * @param json JsonObject对象
     * @return 是否是success
     */
    public static boolean isResultSuccess(JsonObject json) {
        // This is true only when "result" exists, is not JSON null and equals "success" exactly,
        // including case.
        return json != null
                && json.has("result")
                && !json.get("result").isJsonNull()
                && TextUtils.equals("success", json.get("result").getAsString());
    }

}
