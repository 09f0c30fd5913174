/*
 * Keeps one process-wide SharedPreferences handle. init must run before getInstance, which
 * otherwise returns null. getString gives "" for a missing key, and putString writes in the
 * background with apply.
 */
package com.daldanix.zhongtuoleague.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string store (SharedPreferences "cfsp"); MyApplication.onCreate initialises it.
 */
public class Cfsp {

    private static Cfsp instance;
    private final SharedPreferences preferences;

    private Cfsp(Context context) {
        preferences = context.getSharedPreferences("cfsp", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps the long-lived singleton from holding on to a short-lived
        // Activity passed in.
        instance = new Cfsp(context.getApplicationContext());
    }

    public static Cfsp getInstance() {
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
