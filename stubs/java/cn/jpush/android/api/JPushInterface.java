// Stand-in for JPush (cn.jpush.android.api.JPushInterface), a push service that is not rebuilt:
// no connection to any push server; the tags set for this device are kept in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static final Set<String> tags = new LinkedHashSet<>();
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d(TAG, "init (stand-in, no push server)");
    }

    /** Replaces the device's tags; sequence only identifies the request. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
        if (debug) Log.d(TAG, "setTags " + sequence + " " + tags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
        if (debug) Log.d(TAG, "cleanTags " + sequence);
    }
}
