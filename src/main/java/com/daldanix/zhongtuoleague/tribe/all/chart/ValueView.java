/*
 * Represents one chart point: its value, its pixel centre, and a small circle drawn as a
 * white-filled ring or, when selected, a solid dot. Callers set the centre before hit-testing,
 * since the hit box is built in setCenter.
 */
package com.daldanix.zhongtuoleague.tribe.all.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenrizo.util.DensityUtil;

public class ValueView {
    public int centerY;
    private Paint valuePaint;
    private double value;
    private boolean isSelected;
    private int radius;
    private Paint cPaint;

    public int centerX;
    private Rect rect;

    public ValueView(Context context, double value) {
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(2);
        radius = DensityUtil.dp2px(context, 3);
        cPaint = new Paint();
        cPaint.setAntiAlias(true);
        cPaint.setStyle(Paint.Style.FILL);
        cPaint.setColor(Color.parseColor("#ffffff"));
        this.value = value;
    }

    public void setPaint(Paint paint) {
        this.valuePaint = paint;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public void setCenter(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        // The box uses the radius at this moment, so a later setRadius does not change hit
        // testing.
        rect = new Rect(-radius * 2, -radius * 2, radius * 2 + radius * 2, radius * 2 + radius * 2);
    }

    public double getValue() {
        return value;
    }

    public boolean isTouched(int x, int y) {
        // Only x is tested; as left is negative the first check holds for any positive radius, so
        // a touch counts when |x − centerX| < 4·radius, e.g. within 12 px for radius 3.
        return rect.left < Math.abs(x - centerX) && Math.abs(x - centerX) < rect.right;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void draw(Canvas canvas, int color) {
        if (isSelected) {
            valuePaint.setStyle(Paint.Style.FILL);
        } else {
            valuePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX, centerY, radius, cPaint);
        }
        valuePaint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, valuePaint);
    }

}
