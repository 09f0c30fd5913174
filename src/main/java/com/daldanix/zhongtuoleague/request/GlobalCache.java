/*
 * Static holder for the application context and the organization identifiers, with helpers that
 * read and write the token, device id and device model through SharedPreferencesUtils. setContext
 * must run before any helper that uses the context, since the field starts out null. writeToken
 * also broadcasts LOGIN_ACTION with the new token, so this app's receivers can react to login or
 * logout.
 */
package com.daldanix.zhongtuoleague.request;

import android.content.Context;
import android.content.Intent;

import com.fenrizo.util.SharedPreferencesUtils;

public class GlobalCache {
    private static Context context;
    //登录状态变化的广播
    public static final String LOGIN_ACTION = "com.daldanix.zhongtuoleague.Login";
    private static String Organization_Secret = "YOUR_ORGANIZATION_SECRET";//组织标示
    private static String Organization_Key = "YOUR_ORGANIZATION_KEY";//合作伙伴标示ID

    public static String getOrganization_Key() {
        return GlobalCache.Organization_Key;
    }
    public static String getOrganization_Secret() {
        return GlobalCache.Organization_Secret;
    }



    /**
     * 获取app级别的context
     *
     * @return
     */
    public static Context getContext() {
        return GlobalCache.context;
    }

    public static void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold on to an activity.
        GlobalCache.context = context.getApplicationContext();
    }

    public static String getToken() {
        return SharedPreferencesUtils.readToken(context);
    }

    public static boolean isTokenValidate() {
        // The token counts as valid whenever the stored value is not equal to the empty string; no
        // expiry or server check is made here.
        return !"".equals(SharedPreferencesUtils.readToken(context));
    }

    public static void writeToken(String token) {
        SharedPreferencesUtils.keepToken(context, token);

        Intent loginOrLogout = new Intent();
        loginOrLogout.setAction(LOGIN_ACTION);
        // Setting the package limits delivery of this broadcast to receivers inside this app.
        loginOrLogout.setPackage(context.getPackageName());
        loginOrLogout.putExtra("token", token);
        context.sendBroadcast(loginOrLogout);

    }

    public static void writeDeviceId(String deviceId) {
        SharedPreferencesUtils.keepDeviceId(context, deviceId);
    }

    public static void writeDeviceModel(String deviceModel) {
        SharedPreferencesUtils.keepDeviceModel(context, deviceModel);
    }

    public static String getDeviceId() {
        return SharedPreferencesUtils.readDeviceId(context);
    }

    public static String getDeviceModel() {
        return SharedPreferencesUtils.readDeviceModel(context);
    }

}
