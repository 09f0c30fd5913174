/*
 * Turns positioned ValueView points into a stroked polyline and a closed area below it, filled
 * with a gradient from the line colour to transparent. lineValueViews builds and measures both
 * paths, setPhase uses the measured length to reveal the line, and draw paints the line and then
 * the shade.
 */
package com.daldanix.zhongtuoleague.tribe.all.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

import java.util.List;

import com.fenrizo.util.DensityUtil;

public class PathView {


    private int bgColor;
    private Paint paint;
    private Paint shadePaint;
    private float pathLength;
    public Path path = new Path();
    public Path path1 = new Path();

    private int mCenterX;
    private int mCenterX1;
    private int mCenterY;
    private int mCenterY1;

    public PathView(Context context, int bgColor) {
        this.bgColor = bgColor;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1));
        shadePaint = new Paint();
        shadePaint.setAntiAlias(true);
        shadePaint.setStyle(Paint.Style.FILL);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
    }

    public void lineValueViews(List<ValueView> valueViews, int w, int h, int defaultHeight, int viewHeight) {
        int size = valueViews.size();
        for (int i = 0; i < size; i++) {
            ValueView valueView = valueViews.get(i);
            if (i == 0) {
                mCenterX = valueView.centerX;
                mCenterY = valueView.centerY;
                path.moveTo(valueView.centerX, valueView.centerY);
                path1.moveTo(valueView.centerX, valueView.centerY);
            } else {
                // Each later point overwrites these, so they end as the last point's centre, which
                // closes the shaded area on the right.
                mCenterX1 = valueView.centerX;
                mCenterY1 = valueView.centerY;
                path.lineTo(valueView.centerX, valueView.centerY);
                path1.lineTo(valueView.centerX, valueView.centerY);
            }
        }


        //底部固定高度
        path1.lineTo(mCenterX1, h - 60);
        // From the last point the area drops to h − 60, runs back to the first point's x, and
        // returns to the first point before closing.
        path1.lineTo(mCenterX, h - 60);
        path1.lineTo(mCenterX, mCenterY);
        path1.close();

        Shader mShader = new LinearGradient(mCenterX, 0, mCenterX, h, new int[]{bgColor, 0}, null, Shader.TileMode.CLAMP);
        shadePaint.setShader(mShader);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
    }


    public Paint getPaint() {
        return paint;
    }

    public void setPhase(float phase) {
        // The on and off runs both equal the line length, and the offset shrinks as phase grows:
        // with length 400 and phase 0.25 the offset is 300, so the first 100 px show; phase 0
        // hides the line and phase 1 shows it all.
        paint.setPathEffect(new DashPathEffect(new float[] { pathLength, pathLength }, pathLength - (pathLength * phase)));
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
        canvas.drawPath(path1, shadePaint);
    }
}
