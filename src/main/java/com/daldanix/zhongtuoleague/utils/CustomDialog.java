package com.daldanix.zhongtuoleague.utils;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A plain dialog in the given theme; the caller sets its content and window.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
