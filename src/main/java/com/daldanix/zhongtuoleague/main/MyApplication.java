package com.daldanix.zhongtuoleague.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.utils.Cfsp;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Holds the application context and the screens kept under a key so that a later screen can close
 * them; starts what every screen relies on.
 */
public class MyApplication extends Application {

    private static Context context;
    private static final Map<String, Activity> destoryMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        GlobalCache.setContext(this);
        Cfsp.init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static void addDestoryActivity(Activity activity, String key) {
        destoryMap.put(key, activity);
    }

    public static void destoryActivity(String key) {
        Activity activity = destoryMap.remove(key);
        if (activity != null) {
            activity.finish();
        }
    }
}
