/*
 * Holds a pale grey, half-dp stroke paint and the parent chart size for a horizontal line, with a
 * draw method that receives the canvas and the centres of the first and last chart points.
 */
package com.daldanix.zhongtuoleague.tribe.all.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class HorizontalLine {
    private Paint paint = new Paint();
    private int parentHeight;
    private int parentWidth;

    public HorizontalLine(Context context, int parentWidth, int parentHeight) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ebebeb"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(com.fenrizo.util.DensityUtil.dp2px(context, 0.5f));
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    public void draw(Canvas canvas, int mFirstCenterX, int mFirstCenterY, int lastCenterX, int lastCenterY) {
    }
}
