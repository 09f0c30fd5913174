/*
 * Builds and sends POST requests to the league server through OkHttpUtils; every method
 * substitutes its action for %s in Config.SERVER_URL and passes the built call to the caller's
 * MStringCallback. The methods differ in body shape: a raw JSON string body (requestJson), plain
 * form fields (request, requestX), multipart uploads, or the whole map packed into a single form
 * field named json or p. Token handling also differs: some methods send it as an access_token or
 * Token header, while requestMy and the requestXV* methods put it into the parameter map itself.
 * requestX also signs its fields with an MD5 over the string built by getParamsSerializeString.
 */
package com.daldanix.zhongtuoleague.request;

import android.text.TextUtils;
import android.util.Log;

import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.request.util.LogUtil;
import com.fenrizo.util.string.MD5;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.daldanix.zhongtuoleague.request.config.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;

public class Urllib {

    /**
     * Used only for the string bodies of the two requestJson overloads; the form and multipart
     * builders don't use it.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Post方式: json内容参数
     *
     * @param action      访问action
     * @param requestBean 请求参数对象
     * @param needToken   是否需要请求头携带token
     * @param callback    访问结果的返回
     */
    public static void requestJson(String action, Object requestBean, boolean needToken, MStringCallback callback) {
        // The action replaces %s in the URL pattern; for example, action login with a pattern
        // ending in /api/%s gives .../api/login.
        PostStringBuilder req = OkHttpUtils
                .postString()
                .mediaType(JSON)
                .url(String.format(Config.SERVER_URL, action));

        // With a null bean no content is set; otherwise the shared Gson serializes it, writing
        // null fields as null because serializeNulls is on.
        if (requestBean != null) {
            LogUtil.d("framework", Config.SERVER_URL + action + " requestJson: " + JsonUtils.toJsonParams(requestBean));
            req.content(JsonUtils.toJsonParams(requestBean));
        }

        // The token and device id are read from GlobalCache when the call is made, not captured
        // earlier.
        if (needToken) {
            //是否需要token
            req.addHeader("access_token", GlobalCache.getToken());
        }
        // Accept and device_uuid are sent whether or not a token is requested.
        req.addHeader("Accept", "application/json");
        req.addHeader("device_uuid", GlobalCache.getDeviceId());

        // The result is delivered to the callback; nothing is returned to the caller.
        req.build().execute(callback);

    }

    /**
     * Post方式: json内容参数
     *
     * @param action     访问action
     * @param paramsMap  请求参数
     * @param needToken  是否需要请求头携带token
     * @param callback   访问结果的返回
     */
    public static void requestJson(String action, Map<String, Object> paramsMap, boolean needToken, MStringCallback callback) {
        // This overload is chosen over the Object one whenever the argument's static type is
        // Map<String, Object>.
        PostStringBuilder req = OkHttpUtils
                .postString()
                .mediaType(JSON)
                .url(String.format(Config.SERVER_URL, action));

        if (paramsMap != null) {
            LogUtil.d("framework", Config.SERVER_URL + action + "requestJson: " + JsonUtils.toJsonParams(paramsMap));
            // paramsMap is typed Map, not HashMap, so this binds to the String-returning
            // toJsonParams(Object). The body is therefore the plain JSON of the map, such as
            // {"id":3}, not the {json: ...} wrapper map.
            req.content(JsonUtils.toJsonParams(paramsMap));
        }

        if (needToken) {
            //是否需要token
            req.addHeader("access_token", GlobalCache.getToken());
        }
        req.addHeader("Accept", "application/json");
        req.addHeader("device_uuid", GlobalCache.getDeviceId());

        req.build().execute(callback);
    }

    /**
     * Post方式:无文件参数
     *
     * @param action     访问action
     * @param paramsMap  请求参数
     * @param needToken  是否需要请求头携带token
     * @param callback   访问结果的返回
     */
    public static void request(String action, Map<String, String> paramsMap, boolean needToken, MStringCallback callback) {
        String url = paramsMap!=null?paramsMap.toString():"";
        LogUtil.d("framework", Config.SERVER_URL + action +
                "request: "+Config.SERVER_URL + action + url);
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(String.format(Config.SERVER_URL, action));

        // A null or empty map adds no form fields; otherwise the values are sent exactly as given.
        if (paramsMap != null && !paramsMap.isEmpty()) {
            req.params(paramsMap);
        }

        if (needToken) {
            //是否需要token
            req.addHeader("access_token", GlobalCache.getToken());
        }
        req.addHeader("Accept", "application/json");
        req.addHeader("device_uuid", GlobalCache.getDeviceId());

        req.build().execute(callback);
    }

    /**
     * Post方式:以文件列表形式上传
     *
     * @param action     访问action
     * @param paramsMap  请求参数
     * @param fileKey   文件的key
     * @param files     文件列表
     * @param needToken  是否需要请求头携带token
     * @param callback   访问结果的返回
     */
    public static void requestWithFiles(String action, Map<String, String> paramsMap, String fileKey, Map<String, File> files, boolean needToken, MStringCallback callback) {
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(String.format(Config.SERVER_URL, action));

        if (paramsMap != null && !paramsMap.isEmpty()) {
            req.params(paramsMap);
        }

        if (needToken) {
            //是否需要token
            req.addHeader("access_token", GlobalCache.getToken());
        }

        req.addHeader("Accept", "application/json");
        req.addHeader("device_uuid", GlobalCache.getDeviceId());

        // The files map is attached under fileKey alongside any form fields, in the same request.
        req.files(fileKey, files).build().execute(callback);
    }


    /**
     * Post方式:上传单个文件
     *
     * @param action     访问action
     * @param paramsMap  请求参数
     * @param fileKey    文件的key,请求参数
     * @param fileName   上穿文件的时候，文件的新名字
     * @param file       实际需要上传的文件
     * @param needToken  是否需要请求头携带token
     * @param callback   访问结果的返回
     */
    public static void requestWithFile(String action, Map<String, String> paramsMap, String fileKey, String fileName, File file, boolean needToken, MStringCallback callback) {
        String url =  String.format(Config.SERVER_URL,action);
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(url);

        if (paramsMap != null && !paramsMap.isEmpty()) {
            req.params(paramsMap);
        }

        req.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // String.valueOf turns a null cached value into the text null rather than failing, so
        // these headers are always present.
        req.addHeader("Organization-Secret", String.valueOf(GlobalCache.getOrganization_Secret()));
        req.addHeader("Uuid", String.valueOf(GlobalCache.getDeviceId()));
        req.addHeader("Device-Model", String.valueOf(GlobalCache.getDeviceModel()));
        // Platform and version are fixed literals, repeated in requestX; changing them here leaves
        // requestX unchanged.
        req.addHeader("Platform", "2");
        req.addHeader("version", "1.0.2");

        // Unlike request and requestJson, the token goes in a header named Token, not
        // access_token.
        if (needToken) {
            //是否需要token
            req.addHeader("Token", GlobalCache.getToken());
        }

        // fileName is the part name the server receives, independent of the file's own name on
        // disk.
        req.addFile(fileKey, fileName, file).build().execute(callback);
    }


    /**
     * 请求参数序列化，按key的字典逆序拼接为 key=value& 形式
     *
     * @param params 请求参数
     * @return 拼接后的字符串，参数为空时返回null
     */
    public static String getParamsSerializeString(Map<String, String> params) {
        StringBuffer result = new StringBuffer();
        List<String> keyList = new ArrayList<>();//用来存放排序后的keys

        // Null or empty input returns null, not an empty string; requestX avoids calling it in
        // that case.
        if (params == null || params.isEmpty()) {
            return null;
        }

        //获取所有的参数key并放入TreeSet容器内部，在内部按照字典排序。
        Set<String> keySetTry = new TreeSet<>();
        // TreeSet uses natural String order, which compares UTF-16 code units, so uppercase
        // letters sort before lowercase ones; a null key throws NullPointerException here.
        keySetTry.addAll(params.keySet());

        keyList.addAll(keySetTry);

        // Keys a, B and c sort to B, a, c and are then emitted as c, a, B.
        Collections.reverse(keyList);
        for (String key : keyList) {
            // Every pair ends in &, so the result always has a trailing &; for example, {a=1, b=2}
            // gives b=2&a=1&, and a null value becomes the text null.
            result.append(key + "=" + params.get(key) + "&");
        }
        return result.toString();
    }


    /**
     * Sends the map as form fields plus a sign field, with the same header set as requestWithFile.
     */
    public static void requestX(String action, Map<String, String> paramsMap, boolean needToken, MStringCallback callback) {
        String url = paramsMap != null ? paramsMap.toString() : "";

        String urll = String.format(Config.SERVER_URL, action);

        PostFormBuilder req = OkHttpUtils
                .post()
                .url(urll);

        // 空值参数统一替换为空字符串
        if (paramsMap!=null) {
            Set<Map.Entry<String, String>> set = paramsMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // TextUtils.isEmpty is true for both null and the empty string, so a null value is
                // sent as an empty field and enters the signature as key= rather than key=null.
                if(TextUtils.isEmpty(value)){
                    value = TextUtils.isEmpty(value)?"":value;
                    paramsMap.put(key,value);
                }
            }
        }

        // When the map is non-null this is the caller's own map, so sign and the blank-value
        // replacements remain in it after the call; a null map gets a fresh HashMap.
        Map<String, String> myParamsMap = paramsMap != null ? paramsMap : new HashMap<String, String>();

        // 签名：参数串 + key 的MD5
        if (paramsMap != null && !paramsMap.isEmpty()) {
            String s = getParamsSerializeString(paramsMap);
            // The signature input is the reverse-sorted pairs followed by key= and the
            // organization key; for example, {a=1, b=2} gives b=2&a=1&key=K. sign is added only
            // after hashing, so it is not part of its own input.
            String str = s + "key=" + GlobalCache.getOrganization_Key();
            String md5Str = MD5.getStringMD5(str);
            myParamsMap.put("sign", md5Str);
            req.params(myParamsMap);
        } else {
            // With no fields, the hash covers only key= plus the organization key, so the request
            // still carries a sign field.
            String str = "key=" + GlobalCache.getOrganization_Key();
            String md5Str = MD5.getStringMD5(str);
            myParamsMap.put("sign", md5Str);
            req.params(myParamsMap);
        }
        Log.d("111111111", myParamsMap.toString() + "");
        req.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        req.addHeader("Organization-Secret", String.valueOf(GlobalCache.getOrganization_Secret()));
        req.addHeader("Uuid", String.valueOf(GlobalCache.getDeviceId()));
        req.addHeader("Device-Model", String.valueOf(GlobalCache.getDeviceModel()));
        req.addHeader("Platform", "2");
        req.addHeader("version", "1.0.2");
        // The token goes in a header named Token, as in requestWithFile.
        if (needToken) {
            //是否需要token
            req.addHeader("Token", GlobalCache.getToken());
        }
        req.build().execute(callback);
    }

    /**
     * Post方式:无文件参数
     *
     * @param action    访问action
     * @param paramsMap 请求参数
     * @param needToken 是否需要在参数中携带token
     * @param callback  访问结果的返回
     */
    public static void requestMy(String action, Map<String, Object> paramsMap, boolean needToken, MStringCallback callback) {
        // The token becomes a body field named token rather than a header; a null map is replaced
        // by a new one, and a non-null map is modified in place.
        if (needToken) {
            if (paramsMap == null) paramsMap = new HashMap<>();
            paramsMap.put("token", GlobalCache.getToken());
        }

        String url = paramsMap != null ? paramsMap.toString() : "";
        String urll = String.format(Config.SERVER_URL, action);

        PostFormBuilder req = OkHttpUtils
                .post()
                .url(urll);

        // Only one form field, p, is sent, holding the whole map as fastjson JSON; with needToken
        // false and a null or empty map, no fields are sent.
        if (paramsMap != null && !paramsMap.isEmpty()) {
            // The replacements drop the quotes around string values shaped like {...}; for
            // example, {"q":"{1}"} becomes {"q":{1}}. They act on every "{ and }" in the text, not
            // only at value boundaries.
            req.addParams("p", JSONObject.toJSONString(paramsMap).replace("\"{", "{").replace("}\"", "}"));
        }

        req.build().execute(callback);
    }

    /**
     * Uses the same token-in-map rule as requestMy, but sends the map as a single Gson-serialized
     * form field named json.
     */
    public static void requestXV2(String action, Map<String, String> paramsMap, boolean needToken, MStringCallback callback) {
        if (needToken) {
            if (paramsMap == null) paramsMap = new HashMap<>();
            paramsMap.put("token", GlobalCache.getToken());
        }
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(String.format(Config.SERVER_URL, action));

        if (paramsMap != null && !paramsMap.isEmpty()) {
            // Gson's serializeNulls keeps null values; for example, {a=null} is sent as
            // json={"a":null}.
            req.addParams("json", JsonUtils.toJsonParams(paramsMap));
        }

        req.build().execute(callback);
    }

    public static void requestXVObj(String action, Map<String, Object> paramsMap, boolean needToken, MStringCallback callback) {
        if (needToken) {
            if (paramsMap == null) paramsMap = new HashMap<>();
            paramsMap.put("token", GlobalCache.getToken());
        }
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(String.format(Config.SERVER_URL, action));

        if (paramsMap != null && !paramsMap.isEmpty()) {
            // The map is serialized with fastjson instead of Gson, so its Object values follow
            // fastjson's rules; requestMy's quote stripping is not applied.
            req.addParams("json", JSONObject.toJSONString(paramsMap, SerializerFeature.QuoteFieldNames));
        }
        req.build().execute(callback);
    }

    public static void requestXV21(String action, Map<String, String> paramsMap, boolean needToken, MStringCallback callback) {
        if (needToken) {
            if (paramsMap == null) paramsMap = new HashMap<>();
            paramsMap.put("token", GlobalCache.getToken());
        }
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(String.format(Config.SERVER_URL, action));

        if (paramsMap != null && !paramsMap.isEmpty()) {
            // Builds the same single json field as requestXV2.
            req.addParams("json", JsonUtils.toJsonParams(paramsMap));
        }
        req.build().execute(callback);
    }

    public static void requestX(String action, String json, MStringCallback callback) {
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(String.format(Config.SERVER_URL, action));
        // Sends a caller-built json string unchanged, with no token, signature or headers added.
        req.addParams("json", json);
        req.build().execute(callback);
    }

    public static void requestXV2_5(String action, Map<String, String> paramsMap, boolean needToken, MStringCallback callback) {
        if (needToken) {
            if (paramsMap == null) paramsMap = new HashMap<>();
            paramsMap.put("token", GlobalCache.getToken());
        }
        PostFormBuilder req = OkHttpUtils
                .post()
                .url(String.format(Config.SERVER_URL, action) + "&v=2.05");

        if (paramsMap != null && !paramsMap.isEmpty()) {
            req.addParams("json", JsonUtils.toJsonParams(paramsMap));
        }
        req.build().execute(callback);
    }

}
