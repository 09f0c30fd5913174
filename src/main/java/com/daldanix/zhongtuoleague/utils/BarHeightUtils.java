package com.daldanix.zhongtuoleague.utils;

import android.content.Context;

/**
 * Height of the status bar, used as the top margin of screens drawn under it.
 */
public class BarHeightUtils {

    /** The status bar height in px, 0 if the system does not say. */
    public static int GetStatusBarHeightUtils(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
