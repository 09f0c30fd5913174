package com.fenrizo.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper: a short or long toast, whichever is nearer the given duration in milliseconds.
 */
public class MToast {

    public static void showToast(Context context, String text, int durationMs) {
        Toast.makeText(context, text, durationMs - 2000 > 3500 - durationMs ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int durationMs) {
        showToast(context, context.getString(resId), durationMs);
    }
}
