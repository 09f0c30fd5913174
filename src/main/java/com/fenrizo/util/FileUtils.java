package com.fenrizo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files of the photo picker: the camera's fixed output file, fresh files for processed photos, and the
 * file path behind a picked content Uri.
 */
public class FileUtils {

    private static File photoDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "fenrizo/photo");
        dir.mkdirs();
        return dir;
    }

    public static File getPhotoFileC() {
        return new File(photoDir(), "camera.jpg");
    }

    public static File getRandomPhotoFile() {
        return new File(photoDir(), System.currentTimeMillis() + ".jpg");
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
