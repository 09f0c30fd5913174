/*
 * transform shrinks the bitmap by SAMPLING in each dimension, runs three horizontal-then-vertical
 * box-blur passes in place over its pixel array, and copies the result into a new ARGB_8888
 * bitmap. Repeated box passes approximate a Gaussian blur. The source is recycled because Picasso
 * expects that when a different bitmap is returned, and key() includes both constants so blurs
 * with different settings get separate cache entries.
 */
package com.daldanix.zhongtuoleague.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the image (used for the blurred avatar backgrounds): the
 * bitmap is scaled down, box-blurred a few times and returned at the small size, the view scales
 * it up.
 */
public class BlurTransformation implements Transformation {

    private static final int SAMPLING = 8;
    private static final int RADIUS = 4;

    /**
     * The context is not used.
     */
    public BlurTransformation(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Integer division with a floor of 1: a 100x50 image becomes 12x6, and a 5x5 image becomes
        // 1x1.
        int width = Math.max(1, source.getWidth() / SAMPLING);
        int height = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, true);
            boxBlur(pixels, width, height, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can return the source itself when the size is unchanged; that case is
        // skipped here because the source is recycled just below.
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        return blurred;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] pixels, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // out holds one blurred line, so later averages on that line still read unblurred
        // neighbours; it is written back only after the whole line is done.
        int[] out = new int[length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so border pixels average fewer values: with
                // RADIUS 4, n is 9 in the middle and 5 at index 0.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = pixels[horizontal ? line * width + k : k * width + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                // Each channel is an integer average. Alpha is read with >>> so it stays unsigned,
                // and every average stays within 0-255, so shifting it back cannot spill into the
                // next channel.
                out[i] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
            for (int i = 0; i < length; i++) {
                pixels[horizontal ? line * width + i : i * width + line] = out[i];
            }
        }
    }

    @Override
    public String key() {
        return "blur(" + SAMPLING + "," + RADIUS + ")";
    }
}
