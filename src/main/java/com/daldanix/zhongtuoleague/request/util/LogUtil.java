/*
 * Forwards debug and info messages to android.util.Log, gated by ISDEBUG, which is fixed at true,
 * so every message is logged.
 */
package com.daldanix.zhongtuoleague.request.util;

import android.util.Log;

public class LogUtil {
    private static final boolean ISDEBUG = true;

    public static void d(String tag , String s){
        if(ISDEBUG){
            Log.d(tag,s);
        }
    }

    public static void i(String tag , String s){
        if(ISDEBUG){
            Log.i(tag,s);
        }
    }
}
