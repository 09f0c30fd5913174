/*
 * Two static Glide helpers: one loads a URL centre-cropped with rounded corners, the other loads a
 * drawable resource as it is.
 */
package com.daldanix.zhongtuoleague.main.bottom;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide shortcuts for avatars and icons.
 */
public class GlideUtils {

    /** Loads url cropped to the view with corners rounded by radius dp. */
    public static void loadImageRound(Context context, String url, ImageView imageView, int radius) {
        // Converts dp to pixels, rounded to the nearest: 8dp at density 2.75 is 22.5, giving 22.
        // Math.max keeps the radius at least 1, as RoundedCorners rejects 0.
        int px = (int) (radius * context.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, px))))
                .into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
