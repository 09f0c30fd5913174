/*
 * Static holder for the device model, device id, application Context and login token. setContext
 * must run before the token methods, because writeToken, isTokenValidate and getToken all use the
 * stored context. writeToken saves the token through SharedPreferencesUtils, then broadcasts
 * LOGIN_ACTION, limited to this app's package, with the token as the "token" extra.
 */
package com.fenrizo.app;

import android.content.Context;
import android.content.Intent;

import com.fenrizo.util.SharedPreferencesUtils;

/**
 * 保存整个项目中所使用的基本信息
 */
public class MyGlobalCache {
    private static String device_model = "";// 手机型号;

    private static String Organization_Secret = "";

    private static String Organization_Key = "";
    public static String getDevice_model() {
		return device_model;
	}

	public static String getOrganization_Key() {
        return Organization_Key;
    }

    public static void setDevice_model(String device_model) {
		MyGlobalCache.device_model = device_model;
	}

    public static String getOrganization_Secret() {
        return Organization_Secret;
    }

    private static String imei;
	/**
     * 上下文环境
     */
    private static Context context;

    public static void setImei(String imei) {
		MyGlobalCache.imei = imei;
	}

	public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context rather than the one passed in, so the static field holds
        // no activity.
        MyGlobalCache.context = context.getApplicationContext();
    }

    public static String getDeviceId() {
        return imei;
    }

	/**
     * 写入登录后获取到的临时Token
     */
    public static void writeToken(String token) {
        SharedPreferencesUtils.keepToken(context, token);
		Intent intent = new Intent();
		intent.setAction(LOGIN_ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("token", token);
		context.sendBroadcast(intent);
    }

    /**
     * 登录成功action
     */
    public final static String LOGIN_ACTION = "com.example.administrator.my.Login";
    public static boolean isTokenValidate() {
        // Here valid only means the stored token differs from the empty string; no expiry is
        // checked.
        return !"".equals(SharedPreferencesUtils.readToken(context));
    }

    public static String getToken() {
        return SharedPreferencesUtils.readToken(context);
    }
}
