/*
 * Writes each value to its own file named after the key's hashCode, with an expiry time in
 * milliseconds written first. Reads check that time first and delete the file once it has passed.
 * get creates the folder if needed and returns a new instance on each call; every instance works
 * on the same folder.
 */
package com.daldanix.zhongtuoleague.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small disk cache of Serializable objects under cacheDir/ACache, each kept for a given number of
 * seconds.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    private File fileOf(String key) {
        // Two keys with the same hashCode map to the same file name, and the name can be negative,
        // such as "-123".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** Stores value under key until saveTime seconds have passed. */
    public void put(String key, Serializable value, int saveTime) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            // The long literal keeps the multiply out of int range: saveTime 3600 gives a deadline
            // of now + 3,600,000 ms. With saveTime 0 the entry expires once the clock moves past
            // the write time; a negative saveTime is already expired.
            oos.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            oos.writeObject(value);
        } catch (Exception e) {
            // Any failure, including a value whose object graph cannot be serialized, is only
            // logged, and put returns normally.
            e.printStackTrace();
        } finally {
            close(oos);
        }
    }

    /** The object stored under key, or null if there is none or it has expired. */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            long deadline = ois.readLong();
            if (System.currentTimeMillis() > deadline) {
                // The stream is closed before the delete, and ois is set to null so the finally
                // block does not close it twice.
                close(ois);
                ois = null;
                file.delete();
                return null;
            }
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // A corrupt or unreadable file, or an object that can no longer be deserialized,
            // returns null like a miss, but in this case the file is kept.
            return null;
        } finally {
            close(ois);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
