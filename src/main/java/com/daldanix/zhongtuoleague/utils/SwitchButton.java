/*
 * Paints everything in onDraw from isChecked, with no drawables or images. A tap goes through
 * CompoundButton's own toggle, its checked-state change reaches drawableStateChanged, and that
 * triggers the redraw. Without size limits from the layout it measures 48 by 28 dp.
 */
package com.daldanix.zhongtuoleague.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round knob: orange track and the knob on the
 * right when checked, grey track and the knob on the left when not. A tap toggles it.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#FF5F31");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view must be clickable for CompoundButton's performClick to toggle it. With the
        // background and button drawable removed, only onDraw paints.
        setClickable(true);
        setBackground(null);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes the exact size under EXACTLY, caps the 48 dp default at the limit
        // under AT_MOST, and uses the default under UNSPECIFIED.
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this invalidate, a change of checked state would leave the old colours and knob
        // position on screen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height as the corner radius makes both ends semicircles.
        float radius = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob is inset by 8% of the height. For example, h = 28 px gives radius 14 and knob
        // 11.76, leaving a 2.24 px ring of track.
        float knob = radius - h * 0.08f;
        // The centre sits one radius in from the chosen end, so the knob is concentric with that
        // rounded end.
        float cx = isChecked() ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knob, paint);
    }
}
