/*
 * Draws three light grey, half-dp horizontal grid lines across a chart whose width and height are
 * fixed at construction.
 */
package com.daldanix.zhongtuoleague.tribe.all.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class HLine {
    private Paint paint = new Paint();
    private int parentHeight;
    private int parentWidth;

    public HLine(Context context, int parentWidth, int parentHeight) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#cccccc"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(0.5f));
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    public void draw(Canvas canvas) {
        int h = parentHeight;
        // Integer math puts the lines at a quarter, half and three quarters of the height; with a
        // height of 400 they land at y 100, 200 and 300.
        canvas.drawLine(0, h * 2 / 8, parentWidth, h * 2 / 8, paint);
        canvas.drawLine(0, h * 4 / 8, parentWidth, h * 4 / 8, paint);
        canvas.drawLine(0, h * 6 / 8, parentWidth, h * 6 / 8, paint);
    }
}
