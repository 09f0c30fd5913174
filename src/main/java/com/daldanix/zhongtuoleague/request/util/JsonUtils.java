/*
 * Keeps one lazily built Gson instance and uses org.json so the request layer can turn JSON text
 * into maps or objects, pull the o field out of a response, and turn request objects or maps into
 * JSON text. Every Gson-based method goes through getGson, so all of them share its lenient
 * parsing and null-keeping serialization.
 */
package com.daldanix.zhongtuoleague.request.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public class JsonUtils {

    private static volatile Gson gson;

    private JsonUtils() {
    }

    /**
     * 获取Gson实例
     *
     * @return gson
     */
    public static Gson getGson() {
        // In this double-checked locking, the volatile field lets the unlocked first check see a
        // fully built Gson, and the second check inside the lock stops two threads from each
        // building one.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.setLenient();// json宽松
                    // Null fields are written as null instead of being dropped, which shapes every
                    // request body built through toJsonParams.
                    builder.serializeNulls();
                    gson = builder.create();
                }
            }
        }

        return gson;
    }

    /**
     * 将json字符串转化为HashMap
     *
     * @param json json字符串
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> parse2HashMap(String json) {
        return getGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * json转Object
     *
     * @param json json字符串
     * @return clazz的实例
     */
    public static <T> T parse2Obj(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    /**
     * 取出Json中 "o" 字段的数据
     *
     * @param json json字符串
     * @return "o" 字段的字符串，解析失败时返回 "0"
     */
    public static String parse2String(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("o");
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, including unparseable text or a missing o key, yields "0".
            return "0";
        }
    }

    /**
     * 转换请求体参数
     *
     * @param hashmap 普通请求参数集
     * @return HashMap<String, Object> 请求体参数
     */
    public static HashMap<String, Object> toJsonParams(HashMap<String, Object> hashmap) {
        HashMap<String, Object> jsonparams = new HashMap<String, Object>();
        // For example, {a=1} becomes a map with the single key json whose value is the text
        // {"a":1}.
        jsonparams.put("json", getGson().toJson(hashmap));
        return jsonparams;
    }

    /**
     * This overload is picked whenever the argument's static type is not HashMap<String, Object>,
     * and it returns the JSON text itself.
     */
    public static String toJsonParams(Object object) {
        return getGson().toJson(object);
    }
}
